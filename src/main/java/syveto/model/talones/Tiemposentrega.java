package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Bean del modelo que obtiene y establece datos de la tabla tiemposentrega
 */
public class Tiemposentrega implements GenericModel {
	/**
	 * Variable que almacena el id tiemposentrega
	 */
	private int idtiemposentrega;
	/**
	 * Variable que almacena el minimo
	 */
	private int minimo;
	/**
	 * Variable que almacena el maximo
	 */
	private int maximo;
	/**
	 * Variable que almacena el tiempo
	 */
	private int tiempo;
	/**
	 * Variable que almacena el idpersonal
	 */
	private int idpersonal;
	/**
	 * Variable que almacena la fechamod
	 */
	private Date fechamod;
	/**
	 * Variable que almacena la horamod
	 */
	private Date horamod;
	
	/**
	 * Constructor por default de la clase
	 */
	public Tiemposentrega() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param idtiemposentrega variable que almacena el id tiemposentrega
	 */
	public Tiemposentrega(int idtiemposentrega) {
		// Only the id is set. minimo, maximo, tiempo and idpersonal start at 0, and fechamod and
		// horamod start at null.
		this();
		this.idtiemposentrega = idtiemposentrega;
	}

	//setters
	/**
	 * Metodo que establece la variable idtiemposentrega con el parametro enviado
	 * @param idtiemposentrega variable que almacena el id tiemposentrega
	 */
	public void setIdtiemposentrega(int idtiemposentrega) {
		this.idtiemposentrega = idtiemposentrega;
	}

	/**
	 * Metodo que establece la variable minimo con el parametro enviado
	 * @param minimo variable que almacena el minimo
	 */
	public void setMinimo(int minimo) {
		// minimo and maximo are stored independently. Nothing here keeps minimo at or below
		// maximo.
		this.minimo = minimo;
	}

	/**
	 * Metodo que establece la variable maximo con el parametro enviado
	 * @param maximo variable que almacena el maximo
	 */
	public void setMaximo(int maximo) {
		this.maximo = maximo;
	}

	/**
	 * Metodo que establece la variable tiempo con el parametro enviado
	 * @param tiempo variable que almacena el tiempo
	 */
	public void setTiempo(int tiempo) {
		this.tiempo = tiempo;
	}

	/**
	 * Metodo que establece la variable idpersonal con el parametro enviado
	 * @param idpersonal variable que almacena el idpersonal
	 */
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	/**
	 * Metodo que establece la variable fechamod con el parametro enviado
	 * @param fechamod variable que almacena el fechamod
	 */
	public void setFechamod(Date fechamod) {
		// The Date reference is kept as passed, not copied, and null is accepted. setHoramod
		// behaves the same.
		this.fechamod = fechamod;
	}

	/**
	 * Metodo que establece la variable horamod con el parametro enviado
	 * @param horamod variable que almacena el horamod
	 */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	
	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable idtiemposentrega
	 * @return idtiemposentrega id tiemposentrega
	 */
	public int getIdtiemposentrega() {
		return idtiemposentrega;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable minimo
	 * @return minimo variable que almacena el minimo
	 */
	public int getMinimo() {
		return minimo;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable maximo
	 * @return maximo variable que almacena el maximo
	 */
	public int getMaximo() {
		return maximo;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable tiempo
	 * @return tiempo variable que almacena el tiempo
	 */
	public int getTiempo() {
		return tiempo;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable idpersonal
	 * @return idpersonal variable que almacena el idpersonal
	 */
	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fechamod
	 * @return fechamod variable que almacena el fechamod
	 */
	public Date getFechamod() {
		// May return null. The stored instance is returned, so changes to it alter this bean.
		return fechamod;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable horamod
	 * @return horamod variable que almacena el horamod
	 */
	public Date getHoramod() {
		return horamod;
	}

}
