package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
  * Esta clase representa a un registro individual de los motivos para poder cambiar una programaci&oacute;n de viaje.
  * Cada objeto de esta clase manejara el acceso a los datos almacenados en
  * <code>Motivos_cambio_programacion</code>.
  */
public class Motivos_cambio_programacion implements GenericModel {
	/**
	 * All fields start at Java defaults until a setter runs: the ints at 0 and the String and
	 * Dates at null. A 0 id or estatus therefore looks the same as one never set.
	 */
	private int idmotivo;
	private String motivo;
	private int estatus;
	private int idpersonal;
	private Date fechamod;
	private Date horamod;

	/**
         * Construye un nuevo objeto <code>Motivos_cambio_programacion</code>
         * sin inicializar sus atributos
         */
	public Motivos_cambio_programacion( ) {
	}
	
	/**
         * Construye un nuevo objeto <code>Motivos_cambio_programacion</code>
         * con los valores mandados como parametros
         * @param idmotivo int que representa el id del motivo.
         */
	public Motivos_cambio_programacion( int idmotivo ) {
		// Chaining to the no-argument constructor means any setup later added there also runs
		// here, before idmotivo is assigned.
		this();
		this.idmotivo = idmotivo;
	}
	
	/** Establece el valor del <code>idmotivo</code>
         * @param idmotivo int que representa el id del motivo
         */
	public void setIdmotivo( int idmotivo ) {
		this.idmotivo = idmotivo;
	}

	/**
         * Establece el valor de <code>motivo</code>
         * @param motivo String con el nombre del motivo
         */
	public void setMotivo( String motivo ){
		this.motivo = motivo;
	}

	/**
         * Establece el valor de <code>estatus</code>
         * @param estatus int que representa el estado del motivo
         */
	public void setEstatus( int estatus ) {
		this.estatus = estatus;
	}
	
	/**
         * Establece el valor de <code>idpersonal</code>
         * @param idpersonal int que representa el id del personal quien lo modific&oacute;
         */
	public void setIdpersonal( int idpersonal ) {
		this.idpersonal = idpersonal;
	}
	
	/**
         * Establece el valor de <code>fechamod</code>
         * @param fechamod Date que representa la fecha de la ultima modificaci&oacute;n.
         */
	public void setFechamod( Date fechamod ) {
		// The Date reference is stored as given, not copied. Changing the passed Date afterwards
		// also changes this record's fechamod.
		this.fechamod = fechamod;
	}

	/**
         * Establece el valor de <code>horamod</code>
         * @param horamod Date que representa la hora de la ultima modificaci&oacute;n
         */
	public void setHoramod( Date horamod ) {
		this.horamod = horamod;
	}

	/**
         * retorna el valor del <code>idmotivo</code>
         * @return int que representa el id del motivo
         */
	public int getIdmotivo(){
		return this.idmotivo;
	}

	/**
         * retorna el <code>motivo</code>
         * @return String con el nombre del motivo
         */
	public String getMotivo() {
		// This getter never returns null, because a null motivo comes back as "". An empty name
		// and a missing one read the same.
		if ( this.motivo == null )
			return "";
		else return this.motivo;
	}

	/**
         * retorna el valor del <code>estatus</code>
         * @return int que representa el estado del motivo
         */
	public int getEstatus() {
		return this.estatus;
	}
	
	/**
         * retorna el valor de <code>idpersonal</code>
         * @return int que representa el id del personal que realizo la modificacion
         */
	public int getIdpersonal() {
		return this.idpersonal;
	}
	
	/**
         * retorna el objeto <code>fechamod</code>
         * @return Date que representa la fecha de la ultima modificacion
         */
	public Date getFechamod() {
		// Unlike the String getter, this returns null when fechamod was never set, so check before
		// formatting. The stored Date instance itself is returned.
		return this.fechamod;
	}

	/**
         * retorna el objeto <code>horamod</code>
         * @return Date que representa la hora de la ultima modificacion
         */
	public Date getHoramod() {
		return this.horamod;
	}

}
