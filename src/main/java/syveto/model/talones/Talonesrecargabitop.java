package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Bean del modelo que obtiene y establece datos de la tabla talonesrecargabitop
 */
public class Talonesrecargabitop implements GenericModel {
	/**
	 * Variable que almacena el id unico del registro
	 */
	private int consecutivo;
	/**
	 * Variable que almacena el id bitacora operativa
	 */
	private int idbitacoraoperativa;
	/**
	 * Variable que almacena el numero del circuito
	 */
	private int numerocircuito;
	/**
	 * Variable que almacena el tipo de recarga
	 */
	private int tipo;
	/**
	 * Variable que almacena el valor del talon
	 */
	private String valor;
	/**
	 * Variable que almacena la cantidad de talones recargados al circuito
	 */
	private int talones;
	
	/**
	 * Constructor por default de la clase
	 */
	public Talonesrecargabitop() {
		
	}

	/**
	 * Constructor de la clase donde se inicializan las variables minimas requeridas
	 *@param consecutivo variable que almacena el id unico del registro
	 *@param idbitacoraoperativa variable que almacena el id bitacora operativa
	 *@param numerocircuito variable que almacena el numero del circuito
	 */
	public Talonesrecargabitop(int consecutivo,int idbitacoraoperativa,int numerocircuito) {
		// Runs the empty default constructor first. Fields not passed here keep their Java
		// defaults: tipo and talones start at 0 and valor at null.
		this();
		// Only consecutivo, idbitacoraoperativa and numerocircuito are set here. The rest must
		// come through the setters.
		this.consecutivo = consecutivo;
		this.idbitacoraoperativa = idbitacoraoperativa;
		this.numerocircuito = numerocircuito;
	}

	//setters
	/**
	 * Metodo que establece la variable consecutivo con el parametro enviado
	 * @param consecutivo variable que almacena el id unico del registro
	 */
	public void setConsecutivo(int consecutivo) {
		this.consecutivo = consecutivo;
	}

	/**
	 * Metodo que establece la variable idbitacoraoperativa con el parametro enviado
	 * @param idbitacoraoperativa variable que almacena el id bitacora operativa
	 */
	public void setIdbitacoraoperativa(int idbitacoraoperativa) {
		this.idbitacoraoperativa = idbitacoraoperativa;
	}

	/**
	 * Metodo que establece la variable numerocircuito con el parametro enviado
	 * @param numerocircuito variable que almacena el numero del circuito
	 */
	public void setNumerocircuito(int numerocircuito) {
		this.numerocircuito = numerocircuito;
	}

	/**
	 * Metodo que establece la variable tipo con el parametro enviado
	 * @param tipo variable que almacena el tipo de recarga
	 */
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	/**
	 * Metodo que establece la variable valor con el parametro enviado
	 * @param valor variable que almacena el valor del talon
	 */
	public void setValor(String valor) {
		// A null is accepted and stored as is. getValor turns it into an empty string when read.
		this.valor = valor;
	}

	/**
	 * Metodo que establece la variable talones con el parametro enviado
	 * @param talones variable que almacena la cantidad de talones recargados al circuito
	 */
	public void setTalones(int talones) {
		// No range check is made, so a zero or negative count is stored as given.
		this.talones = talones;
	}

	
	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable consecutivo
	 * @return consecutivo variable que almacena el id unico del registro
	 */
	public int getConsecutivo() {
		return consecutivo;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable idbitacoraoperativa
	 * @return idbitacoraoperativa variable que almacena el id bitacora operativa
	 */
	public int getIdbitacoraoperativa() {
		return idbitacoraoperativa;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable numerocircuito
	 * @return numerocircuito variable que almacena el numero del circuito
	 */
	public int getNumerocircuito() {
		return numerocircuito;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable tipo
	 * @return tipo variable que almacena el tipo de recarga
	 */
	public int getTipo() {
		return tipo;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable valor
	 * @return valor variable que almacena el valor del talon
	 */
	public String getValor() {
		// Callers never receive null from this getter. An unset or null valor comes back as "", so
		// a stored null and a stored empty string look the same from outside.
		if(valor == null)
			return "";
		return valor;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable talones
	 * @return talones cantidad de talones recargados al circuito
	 */
	public int getTalones() {
		return talones;
	}
	
	

}
