package syveto.model.sash;

import syveto.core.GenericModel;

/**
 * Pairs an idequipo with an idalmacen. There is no key constructor, so both are set through the
 * setters and read 0 until then.
 */
public class Equipo_almacen implements GenericModel
{
	private int idequipo;
	private int idalmacen;

	/**
	 * Constructor predeterminado
	 */
	public Equipo_almacen() 
	{
		
	}

	/**
	 * @param _idequipo
	 *            valor numérico para idequipo
	 */
	public void setIdequipo(int _idequipo) 
	{

		idequipo = _idequipo;
	}

	/**
	 * 
	 * @param _idalmacen
	 *            valor numérico para idalmacen
	 */
	public void setIdalmacen(int _idalmacen) 
	{
		idalmacen = _idalmacen;
	}

	/**
	 * @return the idequipo
	 */
	public int getIdequipo() 
	{
		return idequipo;
	}

	/**
	 * @return the idalmacen
	 */
	public int getIdalmacen() 
	{
		return idalmacen;
	}
}
