// Stand-in for Firebase Analytics (not served): one user property as the measurement service
// answers it (UserPropertiesTask): its name and one value, a string, a long or a double.
package app.livechat.pex;

public class UserAttribute {
    public final String name;
    public final String stringValue;
    public final Long longValue;
    public final Double doubleValue;

    public UserAttribute(String name, String stringValue, Long longValue, Double doubleValue) {
        this.name = name;
        this.stringValue = stringValue;
        this.longValue = longValue;
        this.doubleValue = doubleValue;
    }
}
