// Stand-in for Firebase Analytics (not served): the supplier of one measurement flag's value, as
// the library's flag lambdas (flags.ChatActionHandler kinds 0-19) implement it.
package flags;

public interface FlagSupplier {
    Object get();
}
