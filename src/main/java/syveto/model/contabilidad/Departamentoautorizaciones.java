package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable holder keyed by iddepto and autorizacion together. idpersonal, fecha and hora are set
 * separately after construction.
 */
public class Departamentoautorizaciones implements GenericModel {

    private String iddepto;
    private int autorizacion;
    private int idpersonal;
    private Date fecha;
    private Date hora;

    /**
     * Constructs a Departamentoautorizaciones instance.
     */
    public Departamentoautorizaciones() {
    }

    /**
     * Constructs a Departamentoautorizaciones instance with initial IDDEPTO,
     * AUTORIZACION.
     *
     * @param iddepto the initial departamentoautorizaciones's iddepto, a String
     * that is part of the primary key.
     * @param autorizacion the initial departamentoautorizaciones's autorizacion,
     * a int that is part of the primary key.
     */
    public Departamentoautorizaciones(String iddepto, int autorizacion) {
        this();
        this.iddepto = iddepto;
        // After this constructor, idpersonal stays 0 and fecha and hora stay null.
        this.autorizacion = autorizacion;
    }

    /**
     * Sets the departamentoautorizaciones's IDDEPTO field.
     *
     * @param iddepto the new iddepto value, a String that is part of the primary
     * key.
     */
    public void setIddepto(String iddepto) {
        this.iddepto = iddepto;
    }

    /**
     * Sets the departamentoautorizaciones's AUTORIZACION field.
     *
     * @param autorizacion the new autorizacion value, a int that is part of the
     * primary key.
     */
    public void setAutorizacion(int autorizacion) {
        this.autorizacion = autorizacion;
    }

    /**
     * Sets the departamentoautorizaciones's IDPERSONAL field.
     *
     * @param idpersonal the new idpersonal value.
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Sets the departamentoautorizaciones's FECHA field.
     *
     * @param fecha the new fecha value.
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * Sets the departamentoautorizaciones's HORA field.
     *
     * @param hora the new hora value.
     */
    public void setHora(Date hora) {
        this.hora = hora;
    }

    /**
     * Returns the departamentoautorizaciones's IDDEPTO field.
     *
     * @return a String with the departamentoautorizaciones's iddepto.
     */
    public String getIddepto() {
        // A null iddepto reads back as "", so callers never receive null for this key part.
        if (iddepto == null) {
            return "";
        }
        return this.iddepto;
    }

    /**
     * Returns the departamentoautorizaciones's AUTORIZACION field.
     *
     * @return an int with the departamentoautorizaciones's autorizacion.
     */
    public int getAutorizacion() {
        // Returns 0 when never set, which looks the same as an explicit 0.
        return this.autorizacion;
    }

    /**
     * Returns the departamentoautorizaciones's IDPERSONAL field.
     *
     * @return an int with the departamentoautorizaciones's idpersonal.
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Returns the departamentoautorizaciones's FECHA field.
     *
     * @return a Date with the departamentoautorizaciones's fecha.
     */
    public Date getFecha() {
        // Returns null when unset and otherwise the stored Date itself. fecha and hora are
        // independent objects with no consistency check.
        return this.fecha;
    }

    /**
     * Returns the departamentoautorizaciones's HORA field.
     *
     * @return a Date with the departamentoautorizaciones's hora.
     */
    public Date getHora() {
        return this.hora;
    }
}
