/*
 * Holds one CommonRepository in a public final field; passing null to the constructor throws at
 * once through Kotlin's parameter check.
 */
package app.preferences2;

import repository.CommonRepository;

import kotlin.jvm.internal.Intrinsics;

public final class CommonRepositoryHolder {
    public final CommonRepository commonRepository;

    public CommonRepositoryHolder(CommonRepository commonRepository) {
        Intrinsics.checkNotNullParameter(commonRepository, "commonRepository");
        this.commonRepository = commonRepository;
    }
}
