package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa a un registro con un viaje asignado
 * <code>Plantillas_viajes</code>
 */
public class Plantillas_viajes implements GenericModel{
	/**
	 * tipoViaje, circuito and semana are free-text Strings, while tipoUnidad and solicitudRecarga
	 * are ints. The ints read 0 and the Strings "" when unset.
	 */
	private int idViaje;
	private String tipoViaje;
	private int cantidad;
	private String circuito;
	/**
	 * The format of semana is not checked; any String is accepted.
	 */
	private String semana;
	private int solicitudRecarga;
	private int tipoUnidad;
	private String idOficina;
	private int idPersonal;
	private Date fechaMod;
	private Date horaMod;
	
	/**
	 * Construye un objeto de <code>Plantillas_viajes</code>
	 * sin inicializar sus atributos
	 */
	public Plantillas_viajes( ) {
	}
	
	/**
	 * Construye un objeto de <code>Plantillas_viajes</code>
	 * inicializando sus atributos con el  idViaje
	 * @param idViaje int(int)
	 */
	public Plantillas_viajes( int idViaje ) {
		// this() runs first, so any setup added to the no-argument constructor also applies here.
		this();
		this.idViaje = idViaje;
	}
	
	/** 
	 * Establece el id del viaje
	 * @param idViaje int(int)
	 */
	public void setIdViaje( int idViaje ) {
		this.idViaje = idViaje;
	}
	
	/**
	 * Establece cual es el tipo de viaje
	 * @param tipoViaje String(String)
	 */
	public void setTipoViaje( String tipoViaje ) {
		this.tipoViaje = tipoViaje;
	}
	/**
	 * Establece la cantidad del viaje
	 * @param cantidad int(int)
	 */
	public void setCantidad( int cantidad ) {
		// Any int is accepted, including 0 or negative values.
		this.cantidad = cantidad;
	}
	
	/**
	 * Establece el circuito del viaje
	 * @param circuito String(String)
	 */
	public void setCircuito( String circuito ) {
		this.circuito = circuito;
	}
	
	/**
	 * stablece la semana para el viaje en proceso
	 * @param semana String(String)
	 */
	public void setSemana( String semana ) {
		this.semana = semana;
	}
	/**
	 * Establece si hay solititud de recarga para el viaje
	 * @param solicitudRecarga int(int)
	 */
	public void setSolicitudRecarga( int solicitudRecarga ) {
		this.solicitudRecarga = solicitudRecarga;
	}
	
	/**
	 * Establece el tipo de unidad para el viaje
	 * @param tipoUnidad int(int)
	 */
	public void setTipoUnidad( int tipoUnidad ) {
		this.tipoUnidad = tipoUnidad;
	}
	/**
	 * Estable el id de la oficina 
	 * @param idOficina String(String)
	 */
	public void setIdOficina( String idOficina ) {
		this.idOficina = idOficina;
	}
	/**
	 * Establece el id del personal para el viaje en proceso
	 * @param idPersonal int(int)
	 */
	public void setIdPersonal( int idPersonal ) {
		this.idPersonal = idPersonal;
	}
	
	/**
	 * Establece la ultima fecha de modificacion de un viaje
	 * @param fechaMod Date(Date)
	 */
	public void setFechaMod( Date fechaMod ) {
		// fechaMod and horaMod are set independently, and each keeps the caller's Date reference.
		this.fechaMod = fechaMod;
	}
	
	/**
	 * Establece la ultima hora de modificacion de un viaje
	 * @param horaMod Date(Date)
	 */
	public void setHoraMod( Date horaMod ) {
		this.horaMod = horaMod;
	}
	
	/**
	 * regresa el id del viaje
	 * @return int()
	 */
	public int getIdViaje() {
		return this.idViaje;
	}
	
	/**
	 * regresa el tipo de viaje
	 * @return String()
	 */
	public String getTipoViaje() {
		// Like getCircuito, getSemana and getIdOficina, this turns a null field into "", so
		// callers never receive null.
		if ( this.tipoViaje == null )
			return "";
		else return this.tipoViaje;
	}
	
	/**
	 * regresa la cantidad del viaje
	 * @return int()
	 */
	public int getCantidad() {
		return this.cantidad;
	}
	/**
	 * regresa el circuito del viaje
	 * @return String()
	 */
	public String getCircuito() {
		if ( this.circuito == null )
			return "";
		else return this.circuito;
	}
	
	/**
	 * regresa el calendario del viaje en su semana
	 * @return String()
	 */
	public String getSemana() {
		// An empty result means semana was null or empty. The two cases cannot be told apart.
		if ( this.semana == null )
			return "";
		else return this.semana;
	}
	
	/**
	 * regres la solicitud de existir de recarga
	 * @return int()
	 */
	public int getSolicitudRecarga() {
		return this.solicitudRecarga;
	}
	/**
	 * regresa el tipo de unidad del viaje
	 * @return int()
	 */
	public int getTipoUnidad() {
		return this.tipoUnidad;
	}
	
	/**
	 * regresa el id de la oficina del viaje 
	 * @return String()
	 */
	public String getIdOficina() {
		if ( this.idOficina == null )
			return "";
		else return this.idOficina;
	}
	/**
	 * regresa el id del personal del viaje
	 * @return int()
	 */
	public int getIdPersonal() {
		return this.idPersonal;
	}
	/**
	 * regresa la fecha de modificacion del viaje
	 * @return Date()
	 */
	public Date getFechaMod() {
		// Returns null if setFechaMod was never called.
		return this.fechaMod;
	}
	
	/**
	 * regresa la hora de modificacion del viaje
	 * @return Date()
	 */
	public Date getHoraMod() {
		// Returns null if setHoraMod was never called.
		return this.horaMod;
	}

}
