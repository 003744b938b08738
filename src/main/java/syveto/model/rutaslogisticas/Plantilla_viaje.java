package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa la plantilla del viaje que fué
 * generado o autorizado
 * <code>Plantilla_viaje</code> 
 */
public class Plantilla_viaje implements GenericModel {
	/**
	 * es_quimico and solicitud_recarga are ints, not booleans. This class gives no meaning to
	 * particular values and accepts any int; unset, they read 0.
	 */
	private int id;
	private int id_tipo_viaje;
	private int id_tipo_unidad;
	private int es_quimico;
	private int solicitud_recarga;
	/**
	 * id_oficina is the only String field. It is the only one whose getter turns null into "".
	 */
	private String id_oficina;
	private int id_personal;
	private Date fecha_mod;
	private Date fecha_borrado;
	
	/** 
	 * construye un nuevo objeto <code>Plantilla_viaje</code>
	 * sin inicializar sus atributos
	 */
	public Plantilla_viaje() {
	}
	
	/**
	 * Construye u nuevo objeto <code>Plantilla_viaje</code>
	 * con sus atributos inicializados con el id
	 * @param id int(int)
	 */
	public Plantilla_viaje( int id ) {
		// Chaining to this() keeps any default setup shared with the no-argument constructor.
		this();
		this.id = id;
	}
	
	/**
	 * Establece el id de la plantilla del viaje 
	 * @param id int(int)
	 */
	public void setId( int id ) {
		this.id = id;
	}
	/**
	 * Establece el id del tipo de viaje
	 * @param id_tipo_viaje int(int)
	 */
	public void setId_tipo_viaje( int id_tipo_viaje ) {
		this.id_tipo_viaje = id_tipo_viaje;
	}
	
	/**
	 * Establece el id tipo de unidad para la plantilla del viaje
	 * @param id_tipo_unidad int(int)
	 */
	public void setId_tipo_unidad( int id_tipo_unidad ) {
		this.id_tipo_unidad = id_tipo_unidad;
	}
	
	/**
	 * Establece si el viaje es un quimico o no
	 * @param es_quimico int(int)
	 */
	public void setEs_quimico( int es_quimico ) {
		// Any int is stored unchanged; no check limits it to a flag range.
		this.es_quimico = es_quimico;
	}
	/**
	 * Estable la solicitud de recarga para la plantilla
	 * @param solicitud_recarga int(int)
	 */
	public void setSolicitud_recarga( int solicitud_recarga ) {
		// Stored as given, with no range check.
		this.solicitud_recarga = solicitud_recarga;
	}
	
	/**
	 * Estable el id de la oficina para la plantilla
	 * @param id_oficina String(String)
	 */
	public void setId_oficina( String id_oficina ) {
		this.id_oficina = id_oficina;
	}
	
	/**
	 * Establece el id del personal para la plantilla
	 * @param id_personal int(int)
	 */
	public void setId_personal( int id_personal ) {
		this.id_personal = id_personal;
	}
	
	/**
	 * estable la ultima fecha de modificacion de la plantilla
	 * @param fecha_mod Date(Date)
	 */
	public void setFecha_mod( Date fecha_mod ) {
		this.fecha_mod = fecha_mod;
	}
	
	/**
	 * establece la ultima fecha de borrado para la plantilla
	 * @param fecha_borrado Date(Date)
	 */
	public void setFecha_borrado( Date fecha_borrado ) {
		this.fecha_borrado = fecha_borrado;
	}
	
	/**
	 * regresa el id del viaje de la plantilla
	 * @return int()
	 */
	public int getId() {
		return this.id;
	}
	/**
	 * regresa el id del tipo de viaje de la plantilla
	 * @return int()
	 */
	public int getId_tipo_viaje() {
		return this.id_tipo_viaje;
	}
	
	/**
	 * regresa el id del tipo de unidades de la plantilla
	 * @return int()
	 */
	public int getId_tipo_unidad() {
		return this.id_tipo_unidad;
	}
	
	/**
	 * regresa si el viaje es quimico o no es quimico
	 * @return int()
	 */
	public int getEs_quimico() {
		return this.es_quimico;
	}
	
	/**
	 * regresa la solicitud de recarga de la plantilla en caso de generarse
	 * @return int()
	 */
	public int getSolicitud_recarga() {
		return this.solicitud_recarga;
	}
	
	/**
	 * regresa la oficina de la plantilla
	 * @return String()
	 */
	public String getId_oficina() {
		// A missing office comes back as "", which cannot be told apart from an empty id.
		if ( this.id_oficina == null )
			return "";
		else return this.id_oficina;
	}
	/**
	 * regresa el id del personal para la plantilla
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
		// Returns the stored Date instance, not a copy, or null if it was never set.
		return this.fecha_mod;
	}
	/**
	 * regresa la ultima fecha de borrado de la plantilla
	 * @return Date()
	 */
	public Date getFecha_borrado() {
		// Returns null until setFecha_borrado runs.
		return this.fecha_borrado;
	}

}//fin de la clase
