/*
 * Carries one record in a mutable bean with a setter and a getter per field and nothing derived or
 * validated. idpoliza and numero_poliza are separate longs, so setting one never changes the
 * other. idpersonal_alta, fecha_alta and hora_alta form one group of fields, and idpersonal,
 * fechamod and horamod form another; each field is written only by its own setter. getIdoficina,
 * getConcepto and getReferencia return "" for null. The other getters return 0 or null until set.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Polizas implements GenericModel{

	//idpoliza
	private long	idpoliza;

	//numero_poliza
	private long	numero_poliza;

	//idoficina
	private String	idoficina;

	//idtipopoliza
	private int	idtipopoliza;

	//concepto
	private String	concepto;

	//referencia
	private String	referencia;

	//esautomatica
	private int	esautomatica;

	//idbanco
	private int	idbanco;

	//fecha_poliza
	private Date	fecha_poliza;

	//fecha_alta
	private Date	fecha_alta;

	//hora_alta
	private Date	hora_alta;

	//idpersonal_alta
	private int	idpersonal_alta;

	//estatus
	private int	estatus;

	//idpersonal
	private int	idpersonal;

	//fechamod
	private Date	fechamod;

	//horamod
	private Date	horamod;

	public Polizas()
	{
	}

	/**
	 * Sets only idpoliza after the empty constructor, so Polizas(12L) reads 12 from getIdpoliza()
	 * and 0 from getNumero_poliza().
	 */
	public Polizas(long idpoliza)
	{
		this();
		this.idpoliza = idpoliza;
	}

	public void setIdpoliza(long idpoliza)
	{
		this.idpoliza = idpoliza;
	}

	public void setNumero_poliza(long numero_poliza)
	{
		this.numero_poliza = numero_poliza;
	}

	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setIdtipopoliza(int idtipopoliza)
	{
		this.idtipopoliza = idtipopoliza;
	}

	public void setConcepto(String concepto)
	{
		this.concepto = concepto;
	}

	public void setReferencia(String referencia)
	{
		this.referencia = referencia;
	}

	/**
	 * esautomatica is an int rather than a boolean, so any int value is stored as given and read
	 * back unchanged.
	 */
	public void setEsautomatica(int esautomatica)
	{
		this.esautomatica = esautomatica;
	}

	public void setIdbanco(int idbanco)
	{
		this.idbanco = idbanco;
	}

	public void setFecha_poliza(Date fecha_poliza)
	{
		this.fecha_poliza = fecha_poliza;
	}

	public void setFecha_alta(Date fecha_alta)
	{
		this.fecha_alta = fecha_alta;
	}

	public void setHora_alta(Date hora_alta)
	{
		this.hora_alta = hora_alta;
	}

	public void setIdpersonal_alta(int idpersonal_alta)
	{
		this.idpersonal_alta = idpersonal_alta;
	}

	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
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

	public long getIdpoliza()
	{
		return idpoliza;
	}

	public long getNumero_poliza()
	{
		return numero_poliza;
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

	public int getIdtipopoliza()
	{
		return idtipopoliza;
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

	public String getReferencia()
	{
		if(referencia == null)
		{
			return "";
		}
		else
		{
			return referencia;
		}
	}

	public int getEsautomatica()
	{
		return esautomatica;
	}

	public int getIdbanco()
	{
		return idbanco;
	}

	/**
	 * fecha_poliza and fecha_alta are separate Date fields. Neither setter fills the other, and
	 * both getters return the stored reference without copying it.
	 */
	public Date getFecha_poliza()
	{
		return fecha_poliza;
	}

	public Date getFecha_alta()
	{
		return fecha_alta;
	}

	public Date getHora_alta()
	{
		return hora_alta;
	}

	public int getIdpersonal_alta()
	{
		return idpersonal_alta;
	}

	public int getEstatus()
	{
		return estatus;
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

// Class Polizas
