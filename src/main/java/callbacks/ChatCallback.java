package callbacks;

public interface ChatCallback {
}
