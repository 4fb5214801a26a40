package app.preferences2;

import repository.CommonRepository;

import runtime.Assertions;

public final class CommonRepositoryHolder {
    public final CommonRepository commonRepository;

    /**
     * Fails fast on a null repository and keeps it unchanged.
     */
    public CommonRepositoryHolder(CommonRepository commonRepository) {
        Assertions.checkParameter(commonRepository, "commonRepository");
        this.commonRepository = commonRepository;
    }
}
