package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa la plantilla del tipo de viaje
 * haciendo referencia a los tipos de viajes existente
 * <code>Plantilla_tipo_viaje</code>
 */
public class Plantilla_tipo_viaje implements GenericModel {
	/**
	 * The modification moment is one Date, fecha_mod, with no separate hour field. fecha_borrado
	 * stays null until setFecha_borrado is called.
	 */
	private int id;
	private String nombre;
	private int id_personal;
	private Date fecha_mod;
	private Date fecha_borrado;
	
	/**
	 * Construye un objeto de <code>Plantilla_tipo_viaje</code>
	 * sin inicializar sus atributos
	 */
	public Plantilla_tipo_viaje() {
	}
	
	/**
	 * Construye un objeto de <code>Plantilla_tipo_viaje</code>
	 * inicializando los parametros con el id
	 * @param id int(int)
	 */
	public Plantilla_tipo_viaje( int id ) {
		// this() runs first, so any setup in the no-argument constructor applies here too.
		this();
		this.id = id;
	}
	
	/**
	 * establece el campo id de la plantilla
	 * @param id int(int)
	 */
	public void setId( int id ) {
		this.id = id;
	}
	
	/**
	 * establece el campo nombre de la plantilla
	 * @param nombre String(String)
	 */
	public void setNombre( String nombre ) {
		this.nombre = nombre;
	}
	
	/**
	 * establece el campo id_personal de la plantilla
	 * @param id_personal int(int)
	 */
	public void setId_personal( int id_personal ) {
		this.id_personal = id_personal;
	}
	
	/**
	 * establece el campo fecha_mod de la plantilla
	 * @param fecha_mod Date(Date)
	 */
	public void setFecha_mod( Date fecha_mod ) {
		this.fecha_mod = fecha_mod;
	}
	
	/**
	 * establece el campo fecha_borrado de la plantilla
	 * @param fecha_borrado Date(Date)
	 */
	public void setFecha_borrado( Date fecha_borrado ) {
		this.fecha_borrado = fecha_borrado;
	}
	
	/**
	 * regresa el campo id de la plantilla
	 * @return int()
	 */
	public int getId() {
		return this.id;
	}
	
	/**
	 * regresa el campo nombre de la plantilla
	 * @return String()
	 */
	public String getNombre() {
		// A null nombre reads back as "", so callers never see null from this getter.
		if ( this.nombre == null )
			return "";
		else return this.nombre;
	}
	
	/**
	 * regresa el id_personal de la plantilla
	 * @return int()
	 */
	public int getId_personal() {
		return this.id_personal;
	}
	
	/**
	 * regresa el campo fecha_mod de la plantilla
	 * @return Date()
	 */
	public Date getFecha_mod() {
		// Returns the stored Date instance, or null if it was never set.
		return this.fecha_mod;
	}
	
	/**
	 * regresa el campo fecha_borrado de la plantilla
	 * @return Date()
	 */
	public Date getFecha_borrado() {
		// Returns null until setFecha_borrado has been called.
		return this.fecha_borrado;
	}

}
