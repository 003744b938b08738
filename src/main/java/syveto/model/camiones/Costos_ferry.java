/*
 * Holds an int key, an idciudad, an idzona_ferry and a float costo_ferry, each reached through a
 * setter and getter with no checks. Because the cost is a float rather than a double, values pass
 * through single precision; for example, 0.1 is kept as roughly 0.100000001.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Costos_ferry implements GenericModel{

	private int idcostos_ferry;
	private int idciudad;
	private float costo_ferry;
	private int idzona_ferry;

	public Costos_ferry(){
	}

	/**
	 * Sets only idcostos_ferry; idciudad, idzona_ferry and the cost stay at 0 until their setters
	 * run.
	 */
	public Costos_ferry(int idcostos_ferry){
		this();
		this.idcostos_ferry=idcostos_ferry;
	}

    public void setIdcostos_ferry(int idcostos_ferry) {
    	this.idcostos_ferry = idcostos_ferry;
    }

    public void setIdciudad(int idciudad) {
    	this.idciudad = idciudad;
    }

    public void setCosto_ferry(float costo_ferry) {
    	this.costo_ferry = costo_ferry;
    }

    public void setIdzona_ferry(int idzona_ferry) {
    	this.idzona_ferry = idzona_ferry;
    }

    public int getIdcostos_ferry()  {
    	return idcostos_ferry;
    }

    public int getIdciudad()  {
    	return idciudad;
    }

    public float getCosto_ferry()  {
    	return costo_ferry;
    }

    public int getIdzona_ferry()  {
    	return idzona_ferry;
    }

}
