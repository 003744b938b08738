package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa a un registro 
 * <code>Quimico_paquetero</code>
 */
public class Quimico_paquetero implements GenericModel{
	/**
	 * id and unidad are separate fields, and setting one does not change the other. Both read 0
	 * until set.
	 */
	private int id;
	private int unidad;
	/**
	 * tipo_unidad and estatus hold int codes, and the class accepts any int for them.
	 */
	private int tipo_unidad;
	private int estatus;
	/**
	 * id_viaje_asignado reads 0 both before any assignment and when 0 is set explicitly.
	 */
	private int id_viaje_asignado;
	/**
	 * hora_mod and fecha_mod are independent Date references. Each setter stores the caller's
	 * object without copying.
	 */
	private Date hora_mod;
	private Date fecha_mod;
	private int id_personal;
	private String id_oficina;
	
	/**
	 * Construye un nuevo objeto 
	 * sin inicializar sus atributos
	 */
	public Quimico_paquetero() {
	}
	
	/** * Construye un nuevo objeto 
	 * inicializando el id 
	 * @param id int(int)
	 */
	public Quimico_paquetero( int id ) {
		this();
		// this() runs first, so any setup in the no-argument constructor also applies here.
		this.id = id;
	}
	
	/**
	 * Establece el id de la unidad
	 * @param id int()
	 */
	public void setId( int id ) {
		this.id = id;
	}
	
	/**
	 * Establece la unidad a la cual le sera asignado un viaje
	 * @param unidad int()
	 */
	public void setUnidad( int unidad ) {
		this.unidad = unidad;
	}
	
	/**
	 * establece si la unidad es quimica
	 * o paquetera
	 * @param tipo_unidad int()
	 */
	public void setTipo_unidad( int tipo_unidad ) {
		this.tipo_unidad = tipo_unidad;
	}
	
	/**
	 * Establece si la unidad esta disponible
	 * o no disponible
	 * @param estatus int()
	 */
	public void setEstatus( int estatus ) {
		this.estatus = estatus;
	}
	
	/**
	 * Establece el id del viaje que se le asigno a la unidad
	 * @param id_viaje_asignado int()
	 */
	public void setId_viaje_asignado( int id_viaje_asignado ) {
		this.id_viaje_asignado = id_viaje_asignado;
	}
	
	/**
	 * Establece la ultima hora de modificacion del registro
	 * @param hora_mod Date()
	 */
	public void setHora_mod( Date hora_mod ) {
		this.hora_mod = hora_mod;
	}
	
	/**
	 * Establece la cultima fecha de modificacion del registro
	 * @param fecha_mod Date()
	 */
	public void setFecha_mod( Date fecha_mod ) {
		this.fecha_mod = fecha_mod;
	}
	
	/**
	 * Establece el id del personal que realizo la modificacion del registro
	 * @param id_personal int()
	 */
	public void setId_personal( int id_personal ) {
		this.id_personal = id_personal;
	}
	
	/**
	 * Establece el id de la oficina de la unidad
	 * @param id_oficina String()
	 */
	public void setId_oficina( String id_oficina ) {
		this.id_oficina = id_oficina;
	}
	
	/**
	 * Regresa el id de la unidad
	 * @return int()
	 */
	public int getId() {
		return this.id;
	}
	
	/**
	 * Regresa el numero de la unidad
	 * @return int()
	 */
	public int getUnidad() {
		return this.unidad;
	}
	
	/**
	 * Regresa si la unidad es quimica
         * o paquetera
	 * @return int()
	 */
	public int getTipo_unidad() {
		return this.tipo_unidad;
	}
	
	/**
	 * Regresa si la unidad esta disponible
	 * o no disponible
	 * @return int()
	 */
	public int getEstatus() {
		return this.estatus;
	}
	
	/**
	 * Regresa el id del viaje que se le asigno
	 * @return int()
	 */
	public int getId_viaje_asignado() {
		return this.id_viaje_asignado;
	}
	
	/**
	 * Regresa la ultima hora de modificacion del registro
	 * @return Date()
	 */
	public Date getHora_mod() {
		// Returns null if setHora_mod was never called.
		return this.hora_mod;
	}
	
	/**
	 * Regresa la ultima fecha de modificacion del registro
	 * @return Date()
	 */
	public Date getFecha_mod() {
		// Returns null if setFecha_mod was never called.
		return this.fecha_mod;
	}
	
	/**
	 * Regresa el id del personal que realizo la ultima modificacion del registro
	 * @return int()
	 */
	public int getId_personal() {
		return this.id_personal;
	}
	
	/**
	 * Regresa el id de la oficina de la unidad
	 * @return String()
	 */
	public String getId_oficina() {
		// Of all the fields, only id_oficina gets the null-to-"" conversion.
		if ( this.id_oficina == null )
			return "";
		else return this.id_oficina;
	}

}
