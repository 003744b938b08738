package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One observation on an agreement, marked by tipo as a new note, a closure or an edit. The
 * constructor sets only the id.
 */
public class Observacionesconvenio implements GenericModel {

    /**
     * A long, unlike the int ids around it, so it can go past the int range.
     */
    private long idobservacionconvenio;
    private int idconvenio;
    /**
     * 0 until set, which matches none of the codes 1 to 3.
     */
    private int tipo;
    private String mensaje;
    private int idpersonal;
    /**
     * A single Date for the observation, unlike the models that keep date and time in separate
     * fields.
     */
    private Date fecha;

    public Observacionesconvenio() {
    }

    /**
     *
     * @param idobservacionconvenio {@code idobservacionconvenio} Id de la
     * observación
     */
    public Observacionesconvenio(long idobservacionconvenio) {
        this();
        this.idobservacionconvenio = idobservacionconvenio;
    }

    /**
     *
     * @param idobservacionconvenio {@code idobservacionconvenio} Id de la
     * observación
     */
    public void setIdobservacionconvenio(long idobservacionconvenio) {
        this.idobservacionconvenio = idobservacionconvenio;
    }

    /**
     *
     * @param idconvenio {@code idconvenio} Id del convenio
     */
    public void setIdconvenio(int idconvenio) {
        this.idconvenio = idconvenio;
    }

    /**
     *
     * @param tipo {@code tipo} 1: Observación nueva, 2: Cierre de observación,
     * 3: Edición
     */
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     *
     * @param mensaje {@code mensaje} Cuerpo del mensaje
     */
    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    /**
     *
     * @param idpersonal {@code idpersonal} Id de la persona que realizó la
     * observación
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     *
     * @param fecha {@code fecha} Fecha de la observación
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    /**
     *
     * @return {@code idobservacionconvenio} Id de la observación
     */
    public long getIdobservacionconvenio() {
        return idobservacionconvenio;
    }

    /**
     *
     * @return {@code idconvenio} Id del convenio
     */
    public int getIdconvenio() {
        return idconvenio;
    }

    /**
     *
     * @return {@code tipo} 1: Observación nueva, 2: Cierre de observación, 3:
     * Edición
     */
    public int getTipo() {
        return tipo;
    }

    /**
     *
     * @return {@code mensaje} Cuerpo del mensaje
     */
    public String getMensaje() {
        // A null message reads as "", so callers can render it directly. An empty body and a
        // missing one look the same.
        if (mensaje == null) {
            return "";
        }
        return mensaje;
    }

    /**
     *
     * @return {@code idpersonal} Id de la persona que realizó la observación
     */
    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     *
     * @return {@code fecha} Fecha de la observación
     */
    public Date getFecha() {
        return fecha;
    }

}
