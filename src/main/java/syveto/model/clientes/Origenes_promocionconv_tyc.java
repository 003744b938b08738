package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Origin city and zone allowed to use a promotion in one agreement version. The constructor takes
 * only the agreement, its version and the promotion. idciudadorigen and idzona stay 0 until their
 * setters are called.
 */
public class Origenes_promocionconv_tyc implements GenericModel {

    private int idconvenio;
    private int versionconv;
    private int idpromocion;
    /**
     * 0 means not set here, because the field is a primitive int and cannot be null.
     */
    private int idciudadorigen;
    private int idzona;

    public Origenes_promocionconv_tyc() {
    }

    /**
     *
     * @param idconvenio {@code idconvenio} Clave única del convenio
     * @param versionconv {@code versionconv} Versión del convenio
     * @param idpromocion {@code idpromocion} Id de la promoción
     */
    public Origenes_promocionconv_tyc(int idconvenio, int versionconv, int idpromocion) {
        this();
        this.idconvenio = idconvenio;
        this.versionconv = versionconv;
        this.idpromocion = idpromocion;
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
     * @param idpromocion {@code idpromocion} Id de la promoción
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
     * @param idzona {@code idzona} Zona que puede hacer uso de la promoción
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
     * @return {@code idpromocion} Id de la promoción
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
     * @return {@code idzona} Zona que puede hacer uso de la promoción
     */
    public int getIdzona() {
        return idzona;
    }
}
