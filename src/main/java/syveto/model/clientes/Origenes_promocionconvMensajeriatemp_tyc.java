package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Same ids as Origenes_promocionconvMensajeria_tyc, plus who changed the row and when. The
 * constructor sets every id except idzona, so idzona stays 0 and fecha and hora stay null until
 * set.
 */
public class Origenes_promocionconvMensajeriatemp_tyc implements GenericModel {

    private int idconvenio;
    private int versionconv;
    private int idpromocion;
    private int idciudadorigen;
    private int idzona;
    /**
     * Named idpersonalmod here, while other models in this package use idpersonal for the person
     * making the last change.
     */
    private int idpersonalmod;
    /**
     * Date and time of the change are separate Date fields, so either can be null on its own. Both
     * are needed for the full moment.
     */
    private Date fecha;
    private Date hora;

    public Origenes_promocionconvMensajeriatemp_tyc() {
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
    public Origenes_promocionconvMensajeriatemp_tyc(int idconvenio, int versionconv, int idpromocion, int idciudadorigen, int idpersonalmod) {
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
     * @param idzona {@code idzona} Clave única de la zona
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
     * @return {@code idzona} Clave única de la zona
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
        // Null until setHora is called, because the constructor does not stamp it.
        return hora;
    }
}
