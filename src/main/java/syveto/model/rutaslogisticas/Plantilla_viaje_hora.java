package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa la plantilla de las horas
 * que existen para el viaje
 * <code>Plantilla_viaje_hora</code> 
 */
public class Plantilla_viaje_hora implements GenericModel{
	private int id_plantilla_viaje;
	/**
	 * numero_dia_semana is stored unchecked, with no range enforced here. An unset value also
	 * reads 0.
	 */
	private int numero_dia_semana;
	/**
	 * hora is a full Date, so it carries a day as well as a time. This class keeps whatever the
	 * caller passed.
	 */
	private Date hora;
	private int id_personal;
	private Date fecha_mod;
	private Date fecha_borrado;
	
	/**
	 * Construye un nuevo objeto de <code>Plantilla_viaje_hora</code>
	 * sin inicalizar sus atributos
	 */
	public Plantilla_viaje_hora() {
	}
	
	/** 
	 * estable el id de la plantilla del viaje
	 * @param id_plantilla_viaje int(int)
	 */
	public void setId_plantilla_viaje( int id_plantilla_viaje ) {
		this.id_plantilla_viaje = id_plantilla_viaje;
	}
	
	/**
	 * Establece el numero de dia de la semana para las horas del viaje
	 * @param numero_dia_semana int(int)
	 */
	public void setNumero_dia_semana( int numero_dia_semana ) {
		this.numero_dia_semana = numero_dia_semana;
	}
	
	/**
	 * Establece la hora del viaje 
	 * @param hora Date(Date)
	 */
	public void setHora( Date hora ) {
		// The reference is stored as given, not copied.
		this.hora = hora;
	}
	
	/**
	 * Estable el id del personal para la plantilla del viaje
	 * @param id_personal int(int)
	 */
	public void setId_personal( int id_personal ) {
		this.id_personal = id_personal;
	}
	
	/**
	 * Estable la fecha de la ultima modificacion de la 
	 * plantilla del viaje
	 * @param fecha_mod Date(Date)
	 */
	public void setFecha_mod( Date fecha_mod ) {
		this.fecha_mod = fecha_mod;
	}
	
	/**
	 * Estable la fecha del borrado de la 
	 * plantilla del viaje
	 * @param fecha_borrado Date(Date)
	 */
	public void setFecha_borrado( Date fecha_borrado ) {
		this.fecha_borrado = fecha_borrado;
	}
	
	/** 
	 * regresa el id de la plantilla
	 * @return int()
	 */
	public int getId_plantilla_viaje() {
		return this.id_plantilla_viaje;
	}
	
	/** 
	 * regresa el numero de dia de la semana de la plantilla
	 * @return int()
	 */
	public int getNumero_dia_semana() {
		return this.numero_dia_semana;
	}
	
	/**
	 * regresa la hora del viaje que se cubre
	 * @return Date()
	 */
	public Date getHora() {
		// Returns null if unset. Otherwise it returns the same Date instance passed to setHora.
		return this.hora;
	}
	/** 
	 * regresa el id del personal de la plantilla
	 * @return int()
	 */
	public int getId_personal() {
		return this.id_personal;
	}
	/**
	 * regresa la ultima fecha de modificacion de la plantilla
	 * @return Date()
	 */
	public Date getFecha_mod() {
		return this.fecha_mod;
	}
	
	/**
	 * regresa la ultima fecha del borrado de la plantilla
	 * @return Date()
	 */
	public Date getFecha_borrado() {
		// Returns null until setFecha_borrado has been called.
		return this.fecha_borrado;
	}

}
