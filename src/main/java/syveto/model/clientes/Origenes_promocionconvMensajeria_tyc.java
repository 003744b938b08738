package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Origin city and zone allowed to use a promotion within one version of an agreement. The
 * constructor sets every id except idzona, which stays 0 until setIdzona is called.
 */
public class Origenes_promocionconvMensajeria_tyc implements GenericModel {

    private int idconvenio;
    /**
     * Kept next to idconvenio because the same agreement id can appear with different versions.
     */
    private int versionconv;
    private int idpromocion;
    /**
     * No field here can be null, so an unset id reads as 0 and not as missing.
     */
    private int idciudadorigen;
    private int idzona;

    public Origenes_promocionconvMensajeria_tyc() {
    }

    /**
     *
     * @param idconvenio {@code idconvenio} Clave única del convenio
     * @param versionconv {@code versionconv} Versión del convenio
     * @param idpromocion {@code idpromocion} Clave única de la promoción
     * @param idciudadorigen {@code idciudadorigen} Cidudades que pueden hacer
     * uso de la promoción
     */
    public Origenes_promocionconvMensajeria_tyc(int idconvenio, int versionconv, int idpromocion, int idciudadorigen) {
        this();
        this.idconvenio = idconvenio;
        this.versionconv = versionconv;
        this.idpromocion = idpromocion;
        this.idciudadorigen = idciudadorigen;
    }

    /**
     *
     * @param idconvenio {@code idconvenio} Clave única del convenio
     */
    public void setIdconvenio(int idconvenio) {
        this.idconvenio = idconvenio;
    }

    /**
     *
     * @param versionconv {@code versionconv} Versión del convenio
     */
    public void setVersionconv(int versionconv) {
        this.versionconv = versionconv;
    }

    /**
     *
     * @param idpromocion {@code idpromocion} Clave única de la promoción
     */
    public void setIdpromocion(int idpromocion) {
        this.idpromocion = idpromocion;
    }

    /**
     *
     * @param idciudadorigen {@code idciudadorigen} Cidudades que pueden hacer
     * uso de la promoción
     */
    public void setIdciudadorigen(int idciudadorigen) {
        this.idciudadorigen = idciudadorigen;
    }

    /**
     *
     * @param idzona {@code idzona} Clave única de la zona
     */
    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    /**
     *
     * @return {@code idconvenio} Clave única del convenio
     */
    public int getIdconvenio() {
        return idconvenio;
    }

    /**
     *
     * @return {@code versionconv} Versión del convenio
     */
    public int getVersionconv() {
        return versionconv;
    }

    /**
     *
     * @return {@code idpromocion} Clave única de la promoción
     */
    public int getIdpromocion() {
        return idpromocion;
    }

    /**
     *
     * @return {@code idciudadorigen} Cidudades que pueden hacer uso de la
     * promoción
     */
    public int getIdciudadorigen() {
        return idciudadorigen;
    }

    /**
     *
     * @return {@code idzona} Clave única de la zona
     */
    public int getIdzona() {
        return idzona;
    }
}
