package syveto.model.talones;

import syveto.core.GenericModel;

/**
 * Bean del modelo que obtiene y establece datos de la tabla tarifasfleteguiasprepagadas
 */
public class Tarifasfleteguiasprepagadas implements GenericModel {
	/**
	 * Variable que almacena el id registro
	 */
	private int idregistro; 
	/**
	 * Variable que almacena el kilos
	 */
	private double kilos;
	/**
	 * Variable que almacena el fletezona1
	 */
	private double fletezona1;
	/**
	 * Variable que almacena el fletezona2
	 */
	private double fletezona2;
	/**
	 * Variable que almacena el fletezona3
	 */
	private double fletezona3;
	/**
	 * Variable que almacena el fletezona4
	 */
	private double fletezona4;
	/**
	 * Variable que almacena el fletezona5
	 */
	private double fletezona5;
	/**
	 * Variable que almacena el fletezona6
	 */
	private double fletezona6;
	/**
	 * Variable que almacena el fletezona7
	 */
	private double fletezona7;
	/**
	 * Variable que almacena el fletezona8
	 */
	private double fletezona8;	

	/**
	 * Constructor por default de la clase
	 */
	public Tarifasfleteguiasprepagadas() {
		
	}

	/**
	 * Constructor de la clase donde se inicializar las variables minimas requeridas
	 * @param idregistro variable que almacena el id registro
	 */
	public Tarifasfleteguiasprepagadas(int idregistro) {
		// Only idregistro is set. kilos and all eight fletezona values start at 0.0, which cannot
		// be told apart from a real zero rate.
		this();
		this.idregistro = idregistro;
	}

	//setters
	/**
	 * Metodo que establece la variable idregistro con el parametro enviado
	 * @param idregistro variable que almacena el idregistro
	 */
	public void setIdregistro(int idregistro) {
		this.idregistro = idregistro;
	}

	/**
	 * Metodo que establece la variable kilos con el parametro enviado
	 * @param kilos variable que almacena el kilos
	 */
	public void setKilos(double kilos) {
		// kilos is a double with no sign or range check, so any value, including negative, is
		// stored as given.
		this.kilos = kilos;
	}

	/**
	 * Metodo que establece la variable fletezona1 con el parametro enviado
	 * @param fletezona1 variable que almacena el fletezona1
	 */
	public void setFletezona1(double fletezona1) {
		// The eight zone rates are separate fields, not an array. Code that picks a zone by number
		// must map it to the matching member, for example zone 3 to setFletezona3 and
		// getFletezona3. Adding a zone means adding a field, a setter and a getter.
		this.fletezona1 = fletezona1;
	}

	/**
	 * Metodo que establece la variable fletezona2 con el parametro enviado
	 * @param fletezona2 variable que almacena el fletezona2
	 */
	public void setFletezona2(double fletezona2) {
		this.fletezona2 = fletezona2;
	}

	/**
	 * Metodo que establece la variable fletezona3 con el parametro enviado
	 * @param fletezona3 variable que almacena el fletezona3
	 */
	public void setFletezona3(double fletezona3) {
		this.fletezona3 = fletezona3;
	}

	/**
	 * Metodo que establece la variable fletezona4 con el parametro enviado
	 * @param fletezona4 variable que almacena el fletezona4
	 */
	public void setFletezona4(double fletezona4) {
		this.fletezona4 = fletezona4;
	}
	
	/**
	 * Metodo que establece la variable fletezona5 con el parametro enviado
	 * @param fletezona5 variable que almacena el fletezona5
	 */
	public void setFletezona5(double fletezona5) {
		this.fletezona5 = fletezona5;
	}
	/**
	 * Metodo que establece la variable fletezona6 con el parametro enviado
	 * @param fletezona6 variable que almacena el fletezona6
	 */
	public void setFletezona6(double fletezona6) {
		this.fletezona6 = fletezona6;
	}
	/**
	 * Metodo que establece la variable fletezona7 con el parametro enviado
	 * @param fletezona7 variable que almacena el fletezona7
	 */
	public void setFletezona7(double fletezona7) {
		this.fletezona7 = fletezona7;
	}
	/**
	 * Metodo que establece la variable fletezona8 con el parametro enviado
	 * @param fletezona8 variable que almacena el fletezona8
	 */
	public void setFletezona8(double fletezona8) {
		// fletezona8 is the last zone field. There is no fletezona9, and no zone 0.
		this.fletezona8 = fletezona8;
	}	
	
	//getters
	/**
	 * Metodo que obtiene el valor almacenado en la variable idregistro
	 * @return idregistro id registro
	 */
	public int getIdregistro() {
		return idregistro;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable kilos
	 * @return kilos variable que almacena el kilos
	 */
	public double getKilos() {
		return kilos;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fletezona1
	 * @return fletezona1 variable que almacena el fletezona1
	 */
	public double getFletezona1() {
		// Returns 0.0 when never set. Rates are binary doubles, so decimal amounts such as 0.1 are
		// not held exactly.
		return fletezona1;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fletezona2
	 * @return fletezona2 variable que almacena el fletezona2
	 */
	public double getFletezona2() {
		return fletezona2;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fletezona3
	 * @return fletezona3 variable que almacena el fletezona3
	 */
	public double getFletezona3() {
		return fletezona3;
	}

	/**
	 * Metodo que obtiene el valor almacenado en la variable fletezona4
	 * @return fletezona4 variable que almacena el fletezona4
	 */
	public double getFletezona4() {
		return fletezona4;
	}		

	/**
	 * Metodo que obtiene el valor almacenado en la variable fletezona5
	 * @return fletezona5 variable que almacena el fletezona5
	 */
	public double getFletezona5() {
		return fletezona5;
	}	
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable fletezona6
	 * @return fletezona6 variable que almacena el fletezona6
	 */
	public double getFletezona6() {
		return fletezona6;
	}	
	
	/**
	 * Metodo que obtiene el valor almacenado en la variable fletezona7
	 * @return fletezona7 variable que almacena el fletezona7
	 */
	public double getFletezona7() {
		return fletezona7;
	}	
		
	/**
	 * Metodo que obtiene el valor almacenado en la variable fletezona8
	 * @return fletezona8 variable que almacena el fletezona8
	 */
	public double getFletezona8() {
		return fletezona8;
	}	

}
