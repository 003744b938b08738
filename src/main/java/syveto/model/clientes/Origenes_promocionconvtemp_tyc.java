package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Adds idpersonalmod, fecha and hora to the fields of Origenes_promocionconv_tyc. Unlike that
 * class, this constructor also sets idciudadorigen. It leaves idzona at 0 and both dates at null
 * until their setters are called.
 */
public class Origenes_promocionconvtemp_tyc implements GenericModel {

    private int idconvenio;
    private int versionconv;
    private int idpromocion;
    private int idciudadorigen;
    private int idzona;
    private int idpersonalmod;
    /**
     * fecha and hora are held apart, and either may be null on its own.
     */
    private Date fecha;
    private Date hora;

    public Origenes_promocionconvtemp_tyc() {
    }

    /**
     *
     * @param idconvenio {@code idconvenio} Clave única del convenio
     * @param versionconv {@code versionconv} Versión del convenio
     * @param idpromocion {@code idpromocion} Clave única de la promoción
     * @param idciudadorigen {@code idciudadorigen} Cidudades que pueden hacer
     * uso de la promoción
     * @param idpersonalmod {@code idpersonalmod} Id de la persona que hizo la
     * última modificación
     */
    public Origenes_promocionconvtemp_tyc(int idconvenio, int versionconv, int idpromocion, int idciudadorigen, int idpersonalmod) {
        this();
        this.idconvenio = idconvenio;
        this.versionconv = versionconv;
        this.idpromocion = idpromocion;
        this.idciudadorigen = idciudadorigen;
        this.idpersonalmod = idpersonalmod;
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
     * @param idzona {@code idzona} Zona que puede hacer uso de la promoción
     */
    public void setIdzona(int idzona) {
        this.idzona = idzona;
    }

    /**
     *
     * @param idpersonalmod {@code idpersonalmod} Id de la persona que hizo la
     * última modificación
     */
    public void setIdpersonalmod(int idpersonalmod) {
        this.idpersonalmod = idpersonalmod;
    }

    /**
     *
     * @param fecha {@code fecha} Fecha de la última modificación
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     *
     * @param hora {@code hora} Hora de la última modificación
     */
    public void setHora(Date hora) {
        this.hora = hora;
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
     * @return {@code idzona} Zona que puede hacer uso de la promoción
     */
    public int getIdzona() {
        return idzona;
    }

    /**
     *
     * @return {@code idpersonalmod} Id de la persona que hizo la última
     * modificación
     */
    public int getIdpersonalmod() {
        // Set only by the constructor or setIdpersonalmod, so a default-constructed object reports
        // 0.
        return idpersonalmod;
    }

    /**
     *
     * @return {@code fecha} Fecha de la última modificación
     */
    public Date getFecha() {
        return fecha;
    }

    /**
     *
     * @return {@code hora} Hora de la última modificación
     */
    public Date getHora() {
        return hora;
    }
}
