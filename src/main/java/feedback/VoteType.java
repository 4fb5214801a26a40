/*
 * Holds exactly two constants, so every vote is one of Liked or Disliked.
 */
package feedback;

/** A visitor's vote on an article. */
public enum VoteType {
    Liked,
    Disliked
}
