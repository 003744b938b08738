package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

/**
 * Esta clase representa una ventana de tiempo para 
 * los rango de corte en las sucursales
 * <code>Rango_cortes_sucursal</code>
 */
public class Rango_cortes_sucursal implements GenericModel{
	private int id_rango;
	private int id_corte;
	private String id_oficina;
	/**
	 * A float keeps about 7 significant digits; for example, 0.1f is stored as 0.100000001490116.
	 * Comparisons against rango need a tolerance rather than ==.
	 */
	private float rango;
	private int estatus;
	
	/**
	 * Construye un objeto de <code>Rango_cortes_sucursal</code> 
	 * sin inicializar sus atributos
	 */
	public Rango_cortes_sucursal() {
	}
	
	/**
	 * Construye un objeto de <code>Rango_cortes_sucursal</code> 
	 * inicialiando sus atributos con el  id_rango
	 * @param id_rango int(int)
	 */
	public Rango_cortes_sucursal( int id_rango ) {
		this();
		// Chaining to this() keeps default setup in the no-argument constructor.
		this.id_rango = id_rango;
	}
	
	/**
	 * Establece el id del rango
	 * @param id_rango int(int)
	 */
	public void setId_rango( int id_rango ) {
		this.id_rango = id_rango;
	}
	
	/**
	 * Establece el id del corte
	 * @param id_corte int(int)
	 */
	public void setId_corte( int id_corte ) {
		this.id_corte = id_corte;
	}
	
	/**
	 * Establece el id de la oficina
	 * @param id_oficina String(String)
	 */
	public void setId_oficina( String id_oficina ) {
		this.id_oficina = id_oficina;
	}
	
	/**
	 * Establece el rango en una ventana de tiempo
	 * @param rango float(float)
	 */
	public void setRango( float rango ) {
		// Any float is stored, including negative values and NaN. No range check applies.
		this.rango = rango;
	}
	
	/**
	 * Establece el estatus
	 * @param estatus int(int)
	 */
	public void setEstatus( int estatus ) {
		this.estatus = estatus;
	}
	
	/**
	 * regresa el id del rango
	 * @return int()
	 */
	public int getId_rango() {
		return this.id_rango;
	}
	
	/**
	 * regresa el id del corte
	 * @return int()
	 */
	public int getId_corte() {
		return this.id_corte;
	}
	
	/**
	 * regresa el id de la oficina
	 * @return String()
	 */
	public String getId_oficina() {
		// A null id_oficina is returned as "".
		if ( this.id_oficina == null )
			return "";
		else return this.id_oficina;
	}
	
	/**
	 * regresa la variable rango que es la ventana de tiempo
	 * @return float()
	 */
	public float getRango() {
		// An unset rango reads 0.0.
		return this.rango;
	}
	
	/**
	 * regresa el estatus
	 * @return int()
	 */
	public int getEstatus() {
		return this.estatus;
	}

}
