package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Mutable holder keyed by iddia alone. The other fields keep their Java defaults until set.
 */
public class Dias_revision_pago implements GenericModel {

    private int iddia;
    private String descripcion;
    private int idpersonal;
    /**
     * fechahoramod is a single Date, unlike classes that split date and time into two fields.
     */
    private Date fechahoramod;
    private int estatus;

    /**
     * Constructs a Dias_revision_pago instance.
     */
    public Dias_revision_pago() {
    }

    /**
     * Constructs a Dias_revision_pago instance with initial IDDIA.
     * @param iddia the initial diasrevisionpago's iddia, a int that is part of
     * the primary key.
     */
    public Dias_revision_pago(int iddia) {
        this();
        // After this constructor, descripcion and fechahoramod stay null and idpersonal and
        // estatus stay 0.
        this.iddia = iddia;
    }

    /**
     * Sets the diasrevisionpago's IDDIA field.
     * @param iddia the new iddia value, a int that is part of the primary key.
     */
    public void setIddia(int iddia) {
        this.iddia = iddia;
    }

    /**
     * Sets the diasrevisionpago's DESCRIPCION field.
     * @param descripcion the new descripcion value.
     */
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Sets the diasrevisionpago's IDPERSONAL field.
     * @param idpersonal the new idpersonal value.
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    /**
     * Sets the diasrevisionpago's FECHAHORAMOD field.
     * @param fechahoramod the new fechahoramod value.
     */
    public void setFechahoramod(Date fechahoramod) {
        this.fechahoramod = fechahoramod;
    }

    /**
     * Sets the diasrevisionpago's ESTATUS field.
     * @param estatus the new estatus value.
     */
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    
    /**
     * Returns the diasrevisionpago's IDDIA field.
     * @return an int with the diasrevisionpago's iddia.
     */
    public int getIddia() {
        return this.iddia;
    }

    /**
     * Returns the diasrevisionpago's DESCRIPCION field.
     * @return a String with the diasrevisionpago's descripcion.
     */
    public String getDescripcion() {
        // A null descripcion reads back as "".
        if (descripcion == null){
            return "";
        }
        return this.descripcion;
    }

    /**
     * Returns the diasrevisionpago's IDPERSONAL field.
     * @return an int with the diasrevisionpago's idpersonal.
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }

    /**
     * Returns the diasrevisionpago's FECHAHORAMOD field.
     * @return a Date with the diasrevisionpago's fechahoramod.
     */
    public Date getFechahoramod() {
        // Returns null when unset and otherwise the stored Date itself, so mutating it changes
        // this record.
        return this.fechahoramod;
    }

    /**
     * Returns the diasrevisionpago's ESTATUS field.
     * @return an int with the diasrevisionpago's estatus.
     */
    public int getEstatus() {
        // Returns 0 when never set, the same as an explicit 0.
        return this.estatus;
    }
}
