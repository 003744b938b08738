package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa la plantilla de los viajes 
 * patrones o generados de las agencias, el orden
 * de asignacion, la fecha de modificación y el personal
 * que realizó las modificación
 * <code>Plantilla_viaje_agencias</code>
 */
public class Plantilla_viaje_agencias implements GenericModel {
	/**
	 * There is only a no-argument constructor. id_plantilla_viaje and id_agencia must be set
	 * through their setters, and both read 0 until then.
	 */
	private int id_plantilla_viaje;
	private int id_agencia;
	/**
	 * orden is stored as given. Duplicate, negative or gapped values are not checked here.
	 */
	private int orden;
	private int id_personal;
	private Date fecha_mod;
	private Date fecha_borrado;
	
	/** 
	 * Construye un nuevo objeto de <code>Plantilla_viaje_agencias</code>
	 * sin inicializar sus atributos
	 */
	public Plantilla_viaje_agencias() {
	}
	
	/** 
	 * establece el id de la planntilla del viaje 
	 * @param id_plantilla_viaje int(int)
	 */
	public void setId_plantilla_viaje( int id_plantilla_viaje ) {
		this.id_plantilla_viaje = id_plantilla_viaje;
	}
	
	/** 
	 * establece el id de la agencia del viaje patron o generado
	 * @param id_agencia int(int)
	 */
	public void setId_agencia( int id_agencia ) {
		this.id_agencia = id_agencia;
	}
	/** 
	 * Establece el orden de asignación de la plantilla del viaje
	 * @param orden int(int)
	 */
	public void setOrden( int orden ) {
		this.orden = orden;
	}
	
	/** 
	 * Estable el id del personal de la plantilla del viaje 
	 * @param id_personal int(int)
	 */
	public void setId_personal( int id_personal ) {
		this.id_personal = id_personal;
	}
	
	/** 
	 * Establece la ultima fecha de modificacion de la 
	 * plantilla del viaje
	 * @param fecha_mod Date(Date)
	 */
	public void setFecha_mod( Date fecha_mod ) {
		// The Date reference is kept without copying.
		this.fecha_mod = fecha_mod;
	}
	
	/** 
	 * Establece la ultima fecha del borrado de la
	 * plantilla del viaje 
	 * @param fecha_borrado Date(Date)
	 */
	public void setFecha_borrado( Date fecha_borrado ) {
		// The Date reference is kept without copying.
		this.fecha_borrado = fecha_borrado;
	}
	
	/**
	 * regresa el id de la plantilla del viaje
	 * @return int()
	 */
	public int getId_plantilla_viaje() {
		return this.id_plantilla_viaje;
	}
	/**
	 * regresa el id de la agencia de la plantilla del viaje
	 * @return int()
	 */
	public int getId_agencia() {
		return this.id_agencia;
	}
	/**
	 * regresa el orden de asignación de la plantilla
	 * @return int()
	 */
	public int getOrden() {
		return this.orden;
	}
	
	/**
	 * regresa el id del personal de la plantilla
	 * @return int()
	 */
	public int getId_personal() {
		return this.id_personal;
	}
	/**
	 * regresa la ultima fecha de modificación de la plantilla
	 * @return Date()
	 */
	public Date getFecha_mod() {
		// May return null, and returns the same Date instance that was set.
		return this.fecha_mod;
	}
	
	/**
	 * regresa la ultima fecha de borrado de la plantilla
	 * @return Date()
	 */
	public Date getFecha_borrado() {
		// Returns null unless setFecha_borrado was called.
		return this.fecha_borrado;
	}

}
