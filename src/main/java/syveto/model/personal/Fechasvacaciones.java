package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'fechasvacaciones'.
 */
public class Fechasvacaciones implements GenericModel {
	/**
	 * No keyed constructor exists, so every field is set through setters; the ints read as 0 and
	 * fecha as null until then.
	 */
	private int idsolicitudvacaciones;
	private Date fecha;
	private int idpersonal;
	private int estatus;
	
    /**
     * Constructor por default.
     */
    public Fechasvacaciones() {
    }

    /**
     * Setter: idsolicitudvacaciones
     */
	public void setIdsolicitudvacaciones(int idsolicitudvacaciones) {
		this.idsolicitudvacaciones = idsolicitudvacaciones;
	}

    /**
     * Setter: fecha
     */
	public void setFecha(Date fecha) {
		// The caller's Date is kept, not copied.
		this.fecha = fecha;
	}

    /**
     * Setter: idpersonal
     */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

    /**
     * Setter: estatus
     */
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}

    /**
     * Getter: idsolicitudvacaciones
     */
	public int getIdsolicitudvacaciones() {
		return idsolicitudvacaciones;
	}

    /**
     * Getter: fecha
     */
	public Date getFecha() {
		return fecha;
	}

    /**
     * Getter: idpersonal
     */
	public int getIdpersonal() {
		return idpersonal;
	}

    /**
     * Getter: estatus
     */
	public int getEstatus() {
		return estatus;
	}
	
}
