package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa a un registro individual del motivo de eliminaci&oacute;n
 * <code>Motivos_eliminacion</code>
 */
public class Motivos_eliminacion implements GenericModel{
	/**
	 * Numeric fields default to 0, and motivo and both Dates to null, until their setters run.
	 */
	private int idmotivo;
	private String motivo;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;
	
	/** 
	 * Construye un nuevo objeto <code>Motivos_eliminacion</code>
         * sin inicializar sus atributos
         */
	public Motivos_eliminacion( ) {
	}
	
        /** * Construye un nuevo objeto <code>Motivos_eliminacion</code>
         * inicializando idmotivo con el id 
	 * @param idmotivo int(int)
	 */
	public Motivos_eliminacion( int idmotivo ) {
		// Delegating to this() keeps any default setup in a single constructor.
		this();
		this.idmotivo = idmotivo;
	}
	
	/** 
	 * Establece el id del motivo
	 * @param idmotivo int(int)
	 */
	public void setIdmotivo( int idmotivo ) {
		this.idmotivo = idmotivo;
	}
	/** 
	 * Establece el motivo
	 * @param motivo String(String)
	 */
	public void setMotivo( String motivo ) {
		this.motivo = motivo;
	}
	/** 
	 * Establece el estatus
	 * @param estatus int(int)
	 */
	public void setEstatus( int estatus ) {
		this.estatus = estatus;
	}
	/** 
	 * Establece el id del personal
	 * @param idpersonal int(int)
	 */
	public void setIdpersonal( int idpersonal ) {
		this.idpersonal = idpersonal;
	}
	/** 
	 * Establece la fecha modificada
	 * @param fechamod Date(Date)
	 */
	public void setFechamod( Date fechamod ) {
		this.fechamod = fechamod;
	}
	/** 
	 * Establece la hora modificada
	 * @param horamod Date(Date)
	 */
	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}
	
	/** 
	 * regresa el idmotivo
	 * @return int()
	 */
	public int getIdmotivo(){
		return this.idmotivo;
	}
	/** 
	 * regresa el motivo
	 * @return String()
	 */
	public String getMotivo() {
		// Returns "" instead of null, so comparing the result needs no null check. A blank and a
		// missing motivo are indistinguishable.
		if ( this.motivo == null )
			return "";
		else return this.motivo;
	}
	/** 
	 * regresa el estatus
	 * @return int()
	 */
	public int getEstatus() {
		return this.estatus;
	}
	/** 
	 * regresa el idpersonal
	 * @return int()
	 */
	public int getIdpersonal() {
		return this.idpersonal;
	}
	/** 
	 * regresa la fecha modificada
	 * @return Date()
	 */
	public Date getFechamod() {
		// Returns null when unset. Otherwise it returns the very Date instance given to
		// setFechamod.
		return this.fechamod;
	}
	/** 
	 * regresa la hora modificada
	 * @return Date()
	 */
	public Date getHoramod() {
		return this.horamod;
	}

}
