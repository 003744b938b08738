package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Bean del modelo que obtiene y establece datos de la tabla tipodepago
 */
public class Tipodepago implements GenericModel {
	/**
	 * Variable que almacena el idtipopago
	 */
	private int idtipopago;
	/**
	 * Variable que almacena el tipopago
	 */
	private String tipopago;

	/**
	 * Constructor por default de la clase
	 */
	public Tipodepago() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param idtipopago variable que almacena el idtipopago
	 */
	public Tipodepago(int idtipopago) {
		// tipopago stays null until setTipopago is called. getTipopago reports it as "".
		this();
		this.idtipopago = idtipopago;
	}
	
	//setters
	/**
	 * Metodo que establece la variable idtipopago con el parametro enviado
	 * @param idtipopago variable que almacena el idtipopago
	 */
	public void setIdtipopago(int idtipopago) {
		this.idtipopago = idtipopago;
	}

	/**
	 * Metodo que establece la variable tipopago con el parametro enviado
	 * @param tipopago variable que almacena el pago
	 */
	public void setTipopago(String tipopago) {
		this.tipopago = tipopago;
	}
	
	
	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable idtipopago
	 * @return idtipopago idtipopago
	 */
	public int getIdtipopago() {
		return idtipopago;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable tipopago
	 * @return tipopago variable que almacena el pago
	 */
	public String getTipopago() {
		// A null tipopago is returned as "", so callers cannot tell an unset value from an empty
		// one.
		if(tipopago == null)
			return "";
		return tipopago;
	}

}
