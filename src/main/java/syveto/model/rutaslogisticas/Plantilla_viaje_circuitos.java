package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa la plantilla de circuitos
 * que ejecutara un viaje
 * <code>Plantilla_viaje_circuitos</code>
 */
public class Plantilla_viaje_circuitos implements GenericModel {
	/**
	 * There is only a no-argument constructor. id_plantilla_viaje and id_circuito read 0 until
	 * their setters run.
	 */
	private int id_plantilla_viaje;
	private int id_circuito;
	/**
	 * orden accepts any int, including negatives or a value already used by another circuit.
	 * Nothing here enforces a sequence.
	 */
	private int orden;
	private int id_personal;
	private Date fecha_mod;
	private Date fecha_borrado;
	
	/** construye un nuevo objeto <code>Plantilla_viaje_circuitos</code>
	 * sin inicializar sus atributos
	 */
	public Plantilla_viaje_circuitos() {
	}
	
	/**
	 * Establece el id de la plantilla del viaje
	 * @param id_plantilla_viaje int(int)
	 */
	public void setId_plantilla_viaje( int id_plantilla_viaje ) {
		this.id_plantilla_viaje = id_plantilla_viaje;
	}
	
	/**
	 * Establece el id del circuito asociado a la plantilla del viaje
	 * @param id_circuito int(int)
	 */
	public void setId_circuito( int id_circuito ) {
		this.id_circuito = id_circuito;
	}
	
	/**
	 * establece el orden de asignacion de la plantilla del viaje
	 * @param orden int(int)
	 */
	public void setOrden( int orden ) {
		this.orden = orden;
	}
	
	/**
	 * Establece el id del personal de la plantilla del viaje
	 * @param id_personal int(int)
	 */
	public void setId_personal( int id_personal ) {
		this.id_personal = id_personal;
	}
	
	/**
	 * Establece la ultima modificacion de la plantilla del viaje
	 * @param fecha_mod Date(Date)
	 */
	public void setFecha_mod( Date fecha_mod ) {
		// The passed Date is stored by reference, so later changes to it show up in this object.
		this.fecha_mod = fecha_mod;
	}
	
	/**
	 * Establece la ultima fecha del borrado de la plantilla del viaje
	 * @param fecha_borrado Date(Date)
	 */
	public void setFecha_borrado( Date fecha_borrado ) {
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
	 * regresa el id del circuito de la plantilla del viaje
	 * @return int()
	 */
	public int getId_circuito() {
		return this.id_circuito;
	}
	
	/**
	 * regresa el orden de asignacion de la plantilla del viaje
	 * @return int()
	 */
	public int getOrden() {
		return this.orden;
	}
	/**
	 * regresa el id del personal de la plantilla del viaje
	 * @return int()
	 */
	public int getId_personal() {
		return this.id_personal;
	}
	
	/**
	 * regresa la ultima fecha de modificacion de la plantilla del viaje
	 * @return Date()
	 */
	public Date getFecha_mod() {
		// Returns null when fecha_mod was never set.
		return this.fecha_mod;
	}
	
	/**
	 * regresa la ultima fecha del borrado de la plantilla del viaje
	 * @return Date()
	 */
	public Date getFecha_borrado() {
		// Returns null until setFecha_borrado runs.
		return this.fecha_borrado;
	}

}
