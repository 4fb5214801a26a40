// Stands in for an unidentified Firebase component: services.ServiceSupplier fetches it from the
// default Firebase app's component registry (FirebaseApp.get, which answers null while no
// registrar provides it). Which component R8 renamed to this could not be told from the one
// caller, which only casts it; no member of it is called.
package api;

public interface Service {
}
