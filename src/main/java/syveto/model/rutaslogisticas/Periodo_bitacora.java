package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Esta clase representa a un registro de periodo de la bitacora
 * que lleva el tiempo de en transito, recepcion y salida 
 * de una unidad en cada circuito
 * <code>Periodo_bitacora</code>
 */
public class Periodo_bitacora implements GenericModel{
	/**
	 * The two-argument constructor sets both fields at once. The no-argument form leaves
	 * idbitacora at 0 and fechaperiodo null.
	 */
	private int idbitacora;
	private Date fechaperiodo;
	/**
	 * construye un nuevo objeto <code>Periodo_bitacora</code>
	 * sin inicializar sus atributos
	 */
	public Periodo_bitacora( ) {
	}
	/**
	 * Construye un objeto <code>Periodo_bitacora</code>
	 * inicializando los atributos con los parametros
	 * @param idbitacora int(int)
	 * @param fechaperiodo Date(Date)
	 */
	public Periodo_bitacora( int idbitacora, Date fechaperiodo ) {
		this();
		this.idbitacora = idbitacora;
		// The Date reference is stored, not copied.
		this.fechaperiodo = fechaperiodo;
	}
	
	/**
	 * Establece el idbitacora del periodo
	 * @param idbitacora int(int)
	 */
	public void setIdbitacora( int idbitacora ) {
		this.idbitacora = idbitacora;
	}
	/**
	 * Establece la fecha del periodo
	 * @param fechaperiodo Date(Date)
	 */
	public void setFechaperiodo( Date fechaperiodo ) {
		this.fechaperiodo = fechaperiodo;
	}
	
	/**
	 * regresa el idbitacora
	 * @return int()
	 */
	public int getIdbitacora() {
		return this.idbitacora;
	}
	/**
	 * regresa la fecha del periodo
	 * @return Date()
	 */
	public Date getFechaperiodo(){
		// Returns null if never set. Otherwise it hands out the stored Date itself, not a copy.
		return this.fechaperiodo;
	}
}
