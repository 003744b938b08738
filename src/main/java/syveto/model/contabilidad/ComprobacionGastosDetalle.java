/*
 * Holds one detail line tied to a header by folio_comprobacion_gastos, with iddepto, three int
 * ids, concepto text and an importe amount. It has no logic: values go in through the constructor
 * or setters and come back unchanged, except that null strings read as "".
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class ComprobacionGastosDetalle implements GenericModel
{

	private String folio_comprobacion_gastos;
	private String iddepto;
	private int idfacturaselectronicas;
	private int idproveedor;
	private int idmotivo;
	private String concepto;
	/**
	 * importe is a double with no sign or range check, so a negative amount is kept as given.
	 */
	private double importe;
	
	
	/**
	*  Constructor vacio
	*/
	public ComprobacionGastosDetalle(){}

	/**
	*  Constructor con Primary Keys
	*/
	public ComprobacionGastosDetalle( String folio_comprobacion_gastos, int idfacturaselectronicas )
	{
		// This constructor takes the folio and idfacturaselectronicas but not iddepto, so iddepto
		// stays null (read as "") until setIdDepto is called. By contrast, ComprobacionGastos
		// takes iddepto in its keyed constructor.
		this();
		this.folio_comprobacion_gastos = folio_comprobacion_gastos;
		this.idfacturaselectronicas = idfacturaselectronicas;
	}
	/**
	*  Metodos set() para los campos
	*/

	public void setFolioComprobacionGastos(String folio_comprobacion_gastos)
	{
		this.folio_comprobacion_gastos = folio_comprobacion_gastos;
	}
	public void setIdDepto(String iddepto)
	{
		this.iddepto = iddepto;
	}
	public void setIdFacturasElectronicas(int idfacturaselectronicas)
	{
		this.idfacturaselectronicas = idfacturaselectronicas;
	}
	public void setIdProveedor(int idproveedor)
	{
		this.idproveedor = idproveedor;
	}
	public void setIdMotivo(int idmotivo)
	{
		this.idmotivo = idmotivo;
	}
	public void setConcepto(String concepto)
	{
		this.concepto = concepto;
	}
	public void setImporte(double importe)
	{
		this.importe = importe;
	}


	/**
	*  Metodos get() para los campos
	*/

	public String getFolioComprobacionGastos( )
	{
		if(this.folio_comprobacion_gastos==null)
		{
			return "";
		}
		else
		{
			return this.folio_comprobacion_gastos;
		}
	}
	public String getIdDepto( )
	{
		if(this.iddepto==null)
		{
			return "";
		}
		else
		{
			return this.iddepto;
		}
	}
	public int getIdFacturasElectronicas( )
	{
		return this.idfacturaselectronicas;
	}
	public int getIdProveedor( )
	{
		return this.idproveedor;
	}
	/**
	 * idproveedor and idmotivo read 0 when never set, which cannot be told apart from a stored 0.
	 */
	public int getIdMotivo( )
	{
		return this.idmotivo;
	}
	public String getConcepto( )
	{
		if(this.concepto==null)
		{
			return "";
		}
		else
		{
			return this.concepto;
		}
	}
	public double getImporte( )
	{
		return this.importe;
	}
	

}
