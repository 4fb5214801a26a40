package results;

public class ChatStatus {
}
