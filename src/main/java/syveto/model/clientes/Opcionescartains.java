package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Option shown for a client or Cyber sheet. idopcion is supplied by the caller, and nothing here
 * generates it or checks it against the listed codes 1 to 4.
 */
public class Opcionescartains implements GenericModel {

    private int idopcion;
    /**
     * 1 for client sheets and 2 for Cyber. It stays 0 until set, which matches neither.
     */
    private int tipoficha;
    private String nombre;
    private String descripcion;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Opcionescartains() {
    }

    /**
     *
     * @param idopcion {@code idopcion} Id de la opción. El id lo inserta
     * manualmente. 1: Hoja Guía, 2: Aclaración sobre facturación, 3: Contrato
     * de Servicio, 4: CyberSyveto
     */
    public Opcionescartains(int idopcion) {
        this();
        this.idopcion = idopcion;
    }

    /**
     *
     * @param idopcion {@code idopcion} Id de la opción. El id lo inserta
     * manualmente. 1: Hoja Guía, 2: Aclaración sobre facturación, 3: Contrato
     * de Servicio, 4: CyberSyveto
     */
    public void setIdopcion(int idopcion) {
        this.idopcion = idopcion;
    }

    /**
     *
     * @param tipoficha {@code tipoficha} Indica si la opcion aparece en la 1:
     * Cliente, 2: Cyber
     */
    public void setTipoficha(int tipoficha) {
        this.tipoficha = tipoficha;
    }

    /**
     *
     * @param nombre {@code nombre} Nombre de la opcion
     */
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     *
     * @param descripcion {@code descripcion} Descripción de la opción
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     *
     * @param fechamod {@code fechamod} Fecha de la última modificación
     */
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    /**
     *
     * @param horamod {@code horamod} Hora de la última modificación
     */
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     *
     * @param idpersonal {@code idpersonal} clave de la ultima persona que hizo
     * la modificacion
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     *
     * @return {@code idopcion} Id de la opción. El id lo inserta manualmente.
     * 1: Hoja Guía, 2: Aclaración sobre facturación, 3: Contrato de Servicio,
     * 4: CyberSyveto
     */
    public int getIdopcion() {
        return idopcion;
    }

    /**
     *
     * @return {@code tipoficha} Indica si la opcion aparece en la 1: Cliente,
     * 2: Cyber
     */
    public int getTipoficha() {
        return tipoficha;
    }

    /**
     *
     * @return {@code nombre} Nombre de la opcion
     */
    public String getNombre() {
        // Null name and description read as "", so display code needs no null check.
        if (nombre == null) {
            return "";
        }
        return nombre;
    }

    /**
     *
     * @return {@code descripcion} Descripción de la opción
     */
    public String getDescripcion() {
        if (descripcion == null) {
            return "";
        }
        return descripcion;
    }

    /**
     *
     * @return {@code fechamod} Fecha de la última modificación
     */
    public Date getFechamod() {
        // Date and time of the last change are held in two separate fields, and both may be null
        // until set.
        return fechamod;
    }

    /**
     *
     * @return {@code horamod} Hora de la última modificación
     */
    public Date getHoramod() {
        return horamod;
    }

    /**
     *
     * @return {@code idpersonal} clave de la ultima persona que hizo la
     * modificacion
     */
    public int getIdpersonal() {
        return idpersonal;
    }
}
