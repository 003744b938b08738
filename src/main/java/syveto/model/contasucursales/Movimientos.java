/*
 * Holds one row of values in a mutable bean whose getters and setters pass data straight through.
 * It uses long for idmovimiento and idpoliza and has no Date field; anio is a plain int. Six
 * String getters turn a null field into "". The long, int and double getters return 0 until set.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

public class Movimientos implements GenericModel{

	private long	idmovimiento;

	private long	idpoliza;

	private String	idcuenta;

	private String	concepto;

	private String	idoficina;

	private String	tipo_movimiento;

	private double	importe;

	private String	referencia;

	private String	tipo_referencia;

	private int	iddocumento;

	private int	num_conciliacion;

	private int	anio;

	public Movimientos()
	{
	}

	/**
	 * Movimientos(5L) sets idmovimiento to 5 and leaves idpoliza at 0, so the link to a poliza
	 * must be set separately with setIdpoliza.
	 */
	public Movimientos(long idmovimiento)
	{
		this();
		this.idmovimiento = idmovimiento;
	}

	public void setIdmovimiento(long idmovimiento)
	{
		this.idmovimiento = idmovimiento;
	}

	public void setIdpoliza(long idpoliza)
	{
		this.idpoliza = idpoliza;
	}

	public void setIdcuenta(String idcuenta)
	{
		this.idcuenta = idcuenta;
	}

	public void setConcepto(String concepto)
	{
		this.concepto = concepto;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setTipo_movimiento(String tipo_movimiento)
	{
		this.tipo_movimiento = tipo_movimiento;
	}

	/**
	 * The amount is stored with whatever sign it has. tipo_movimiento is a separate String, and
	 * nothing here applies it to importe.
	 */
	public void setImporte(double importe)
	{
		this.importe = importe;
	}

	public void setReferencia(String referencia)
	{
		this.referencia = referencia;
	}

	public void setTipo_referencia(String tipo_referencia)
	{
		this.tipo_referencia = tipo_referencia;
	}

	public void setIddocumento(int iddocumento)
	{
		this.iddocumento = iddocumento;
	}

	public void setNum_conciliacion(int num_conciliacion)
	{
		this.num_conciliacion = num_conciliacion;
	}

	public void setAnio(int anio)
	{
		this.anio = anio;
	}

	public long getIdmovimiento()
	{
		return idmovimiento;
	}

	public long getIdpoliza()
	{
		return idpoliza;
	}

	public String getIdcuenta()
	{
		if(idcuenta == null)
		{
			return "";
		}
		else
		{
			return idcuenta;
		}
	}

	public String getConcepto()
	{
		if(concepto == null)
		{
			return "";
		}
		else
		{
			return concepto;
		}
	}

	public String getIdoficina()
	{
		if(idoficina == null)
		{
			return "";
		}
		else
		{
			return idoficina;
		}
	}

	public String getTipo_movimiento()
	{
		if(tipo_movimiento == null)
		{
			return "";
		}
		else
		{
			return tipo_movimiento;
		}
	}

	public double getImporte()
	{
		return importe;
	}

	public String getReferencia()
	{
		// As in the other String getters, null becomes "", so callers can compare referencia
		// without a null check.
		if(referencia == null)
		{
			return "";
		}
		else
		{
			return referencia;
		}
	}

	public String getTipo_referencia()
	{
		if(tipo_referencia == null)
		{
			return "";
		}
		else
		{
			return tipo_referencia;
		}
	}

	public int getIddocumento()
	{
		return iddocumento;
	}

	public int getNum_conciliacion()
	{
		return num_conciliacion;
	}

	public int getAnio()
	{
		return anio;
	}

}

// Class Movimientos
