package net.priritro.priritro.model;

/**
 * The latest Android release, as the update check answers it.
 */
public class AppVersion extends BaseBean {
}
