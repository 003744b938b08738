package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Bean del modelo que obtiene y establece datos de la tabla talonesrecargabitophistorico
 */
public class Talonesrecargabitophistorico implements GenericModel {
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
	 * Variable que almacena la fecha de cuando se realizo el movimiento
	 */
	private Date fechamod;
	/**
	 * Variable que almacena la hora de cuando se realizo el movimiento
	 */
	private Date horamod;
	
	/**
	 * Constructor por default de la clase
	 */
	public Talonesrecargabitophistorico() {
		
	}

	/**
	 * Constructor de la clase donde se inicializan las variables minimas requeridas
	 *@param consecutivo variable que almacena el id unico del registro
	 *@param idbitacoraoperativa variable que almacena el id bitacora operativa
	 *@param numerocircuito variable que almacena el numero del circuito
	 */
	public Talonesrecargabitophistorico(int consecutivo,int idbitacoraoperativa,int numerocircuito) {
		// Runs the empty default constructor first. tipo and talones start at 0, and valor,
		// fechamod and horamod start at null until their setters are called.
		this();
		// Only consecutivo, idbitacoraoperativa and numerocircuito are set here. Unlike
		// Talonesrecargabitop, this bean also carries fechamod and horamod.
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
		this.valor = valor;
	}

	/**
	 * Metodo que establece la variable talones con el parametro enviado
	 * @param talones variable que almacena la cantidad de talones recargados al circuito
	 */
	public void setTalones(int talones) {
		this.talones = talones;
	}

	/**
	 * Metodo que establece la variable fechamod con el parametro enviado
	 * @param fechamod variable que almacena la fecha de cuando se realizo el movimiento
	 */
	public void setFechamod(Date fechamod) {
		// The Date reference is kept as passed, not copied, so later changes to that object show
		// up in this bean. Null is accepted.
		this.fechamod = fechamod;
	}

	/**
	 * Metodo que establece la variable horamod con el parametro enviado
	 * @param horamod variable que almacena la hora de cuando se realizo el movimiento
	 */
	public void setHoramod(Date horamod) {
		// horamod is held apart from fechamod. Each is a full Date, and nothing here combines or
		// cross-checks the two.
		this.horamod = horamod;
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
		// A null valor is returned as "", so an unset valor and an empty one cannot be told apart
		// by callers.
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

	/**
	 * Metodo que obtiene el valor almacenado en la variable fechamod
	 * @return fechamod variable que almacena la fecha de cuando se realizo el movimiento
	 */
	public Date getFechamod() {
		// Unlike the String getter, this returns null when fechamod was never set. It hands back
		// the stored instance itself, so changing it alters the bean.
		return fechamod;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable horamod
	 * @return horamod variable que almacena la hora de cuando se realizo el movimiento
	 */
	public Date getHoramod() {
		// May return null. The same Date instance given to setHoramod is returned.
		return horamod;
	}
}
