package syveto.model.sash;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for one compra row. Unlike most classes here, it has no idpersonal, fechamod or
 * horamod.
 */
public class Compra implements GenericModel 
{
	private int idcompra;
	private int idproveedor;
	private double costo;
	private int garantia;
	private String rutafac;
	private Date fecha_compra;

	/**
	 * Constructor predeterminado de la clase
	 */
	public Compra() 
	{

	}

	/**
	 * Constructor que requiere un valor para llenar la llave primaria de la
	 * clase
	 */
	public Compra(int _idcompra) 
	{
		// Calls the default constructor first. Only idcompra is set; costo stays 0.0 and
		// fecha_compra stays null.
		this();
		idcompra = _idcompra;
	}

	/**
	 * 
	 * @param _idcompra
	 *            Valor numérico para modificar el atributo idcompra
	 */
	public void setIdcompra(int _idcompra) 
	{
		idcompra = _idcompra;
	}

	/**
	 * 
	 * @param _idproveedor
	 *            Valor numérico para modificar el atributo idproveedor
	 */
	public void setIdproveedor(int _idproveedor) 
	{
		idproveedor = _idproveedor;
	}

	/**
	 * 
	 * @param _costo
	 *            Valor numérico con punto decimal para modificar el atributo
	 *            costo
	 */
	public void setCosto(double _costo) 
	{
		// costo is a double, so amounts are binary floating point and may not hold decimal cents
		// exactly.
		costo = _costo;
	}

	/**
	 * 
	 * @param _garantia
	 *            Valor numérico para modificar el atributo garantia
	 */
	public void setGarantia(int _garantia) 
	{
		garantia = _garantia;
	}

	/**
	 * 
	 * @param _rutafac
	 *            Cadena con valor para modificar el atributo rutafac
	 */
	public void setRutafac(String _rutafac) 
	{
		rutafac = _rutafac;
	}

	/**
	 * 
	 * @param _fecha_compra
	 *            Fecha con valor para modificar el atributo fecha_compra
	 */
	public void setFecha_compra(Date _fecha_compra) 
	{
		fecha_compra = _fecha_compra;
	}

	/**
	 * @return the idcompra
	 */
	public int getIdcompra() 
	{
		return idcompra;
	}

	/**
	 * @return the idproveedor
	 */
	public int getIdproveedor() 
	{
		return idproveedor;
	}

	/**
	 * @return the costo
	 */
	public double getCosto() 
	{
		return costo;
	}

	/**
	 * @return the garantia
	 */
	public int getGarantia() 
	{
		return garantia;
	}

	/**
	 * @return the rutafac
	 */
	public String getRutafac() 
	{
		// A null rutafac is returned as an empty string.
		if (rutafac == null) 
		{
			return "";
		} 
		else 
		{
			return rutafac;
		}
	}

	/**
	 * @return the fecha_compra
	 */
	public Date getFecha_compra() 
	{
		// Returns null when setFecha_compra was never called.
		return fecha_compra;
	}
}
