package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * Only two ints. An unset status reads as 0, the same as an explicit 0.
 */
public class Empaquesmensajeria implements GenericModel{

	private int idempaque;
	private int status;

	public Empaquesmensajeria()
	{
		super();
	}

	public Empaquesmensajeria(int idempaque)
	{
		this();
		this.idempaque = idempaque;
	}

	public void setIdempaque(int idempaque){this.idempaque = idempaque;}    /*int*/
	public void setStatus(int status){this.status = status;}    /*int*/

	/**
	 * Regresa el valor del atributo : idempaque
	 * @return
	 */	
	public int getIdempaque(){return this.idempaque;}

	/**
	 * Regresa el valor del atributo : status
	 * @return
	 */	
	public int getStatus(){return this.status;}

}
