/*
 * Holds one record in a mutable bean, with setters that store values as given and getters that
 * return them. importe_pagar and importe_pagado are independent doubles, and no remainder or
 * status is computed from them. idcuenta, idoficinaadmon, seguimiento and ruta_docto read back as
 * "" when null. The long, int, double and Date getters return 0 or null until set.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Promesa_pago implements GenericModel{

	//idpromesa_pago
	private long	idpromesa_pago;

	//idcuenta
	private String	idcuenta;

	//idoficinaadmon
	private String	idoficinaadmon;

	//importe_pagar
	private double	importe_pagar;

	//importe_pagado
	private double	importe_pagado;

	//fecha_promesa_pago
	private Date	fecha_promesa_pago;

	//estatus
	private int	estatus;

	//seguimiento
	private String	seguimiento;

	//idmotivos_atraso
	private int	idmotivos_atraso;

	//fecha_alta
	private Date	fecha_alta;

	//ruta_docto
	private String	ruta_docto;

	//idpersonal
	private int	idpersonal;

	//fechamod
	private Date	fechamod;

	//horamod
	private Date	horamod;

	public Promesa_pago()
	{
	}

	/**
	 * Chains to the empty constructor and sets only idpromesa_pago. The amounts start at 0.0 and
	 * the dates at null.
	 */
	public Promesa_pago(long idpromesa_pago)
	{
		this();
		this.idpromesa_pago = idpromesa_pago;
	}

	public void setIdpromesa_pago(long idpromesa_pago)
	{
		this.idpromesa_pago = idpromesa_pago;
	}

	public void setIdcuenta(String idcuenta)
	{
		this.idcuenta = idcuenta;
	}

	public void setIdoficinaadmon(String idoficinaadmon)
	{
		this.idoficinaadmon = idoficinaadmon;
	}

	public void setImporte_pagar(double importe_pagar)
	{
		this.importe_pagar = importe_pagar;
	}

	/**
	 * Nothing adjusts this value against importe_pagar. After setImporte_pagar(100.0) and
	 * setImporte_pagado(40.0), the getters return 100.0 and 40.0, and no 60.0 balance is stored or
	 * computed anywhere in this class.
	 */
	public void setImporte_pagado(double importe_pagado)
	{
		this.importe_pagado = importe_pagado;
	}

	public void setFecha_promesa_pago(Date fecha_promesa_pago)
	{
		this.fecha_promesa_pago = fecha_promesa_pago;
	}

	/**
	 * estatus is set only here, so updating importe_pagado or fecha_promesa_pago leaves it
	 * unchanged.
	 */
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public void setSeguimiento(String seguimiento)
	{
		this.seguimiento = seguimiento;
	}

	public void setIdmotivos_atraso(int idmotivos_atraso)
	{
		this.idmotivos_atraso = idmotivos_atraso;
	}

	public void setFecha_alta(Date fecha_alta)
	{
		this.fecha_alta = fecha_alta;
	}

	public void setRuta_docto(String ruta_docto)
	{
		this.ruta_docto = ruta_docto;
	}

	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}

	public long getIdpromesa_pago()
	{
		return idpromesa_pago;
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

	public String getIdoficinaadmon()
	{
		if(idoficinaadmon == null)
		{
			return "";
		}
		else
		{
			return idoficinaadmon;
		}
	}

	public double getImporte_pagar()
	{
		return importe_pagar;
	}

	public double getImporte_pagado()
	{
		return importe_pagado;
	}

	public Date getFecha_promesa_pago()
	{
		return fecha_promesa_pago;
	}

	public int getEstatus()
	{
		return estatus;
	}

	public String getSeguimiento()
	{
		if(seguimiento == null)
		{
			return "";
		}
		else
		{
			return seguimiento;
		}
	}

	public int getIdmotivos_atraso()
	{
		return idmotivos_atraso;
	}

	public Date getFecha_alta()
	{
		return fecha_alta;
	}

	/**
	 * ruta_docto is returned as a plain String, or "" when null. Nothing here checks that it names
	 * an existing path.
	 */
	public String getRuta_docto()
	{
		if(ruta_docto == null)
		{
			return "";
		}
		else
		{
			return ruta_docto;
		}
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFechamod()
	{
		return fechamod;
	}

	public Date getHoramod()
	{
		return horamod;
	}

}

// Class Promesa_pago
