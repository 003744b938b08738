/*
 * Carries one record's values in mutable form, with a setter and a getter for each field and no
 * validation, computation or link between fields. The getters for idoficinacliente, idoficinaadmon
 * and clave return an empty string instead of null. The numeric getters return 0, and the Date
 * getters return null, until a setter runs. Values arrive through the empty constructor and
 * setters, or through the id constructor, which sets only idlimite_credito.
 */
package syveto.model.contasucursales;

import syveto.core.GenericModel;

import java.util.Date;

public class Limite_credito implements GenericModel{

	//idlimite_credito
	private int	idlimite_credito;

	//Idcliente
	private int	Idcliente;

	//idoficinacliente
	private String	idoficinacliente;

	//idoficinaadmon
	private String	idoficinaadmon;

	//limite
	private double	limite;

	//clave
	private String	clave;

	//fecha_actualizo
	private Date	fecha_actualizo;

	//fecha_termino
	private Date	fecha_termino;

	//dias_restantes
	private int	dias_restantes;

	//idestatus
	private int	idestatus;

	//idpersonal
	private int	idpersonal;

	//fechamod
	private Date	fechamod;

	//horamod
	private Date	horamod;

	//moneda
	private int	moneda;

	//tipo
	private int	tipo;

	public Limite_credito()
	{
	}

	/**
	 * Delegates to the empty constructor before setting the id. Limite_credito(7) makes
	 * getIdlimite_credito() return 7, while getLimite() and getDias_restantes() still read 0.
	 */
	public Limite_credito(int idlimite_credito)
	{
		this();
		this.idlimite_credito = idlimite_credito;
	}

	public void setIdlimite_credito(int idlimite_credito)
	{
		this.idlimite_credito = idlimite_credito;
	}

	/**
	 * The field is spelled Idcliente with a capital I, the same as the parameter, so the this
	 * qualifier is what makes the assignment reach the field rather than the parameter itself.
	 */
	public void setIdcliente(int Idcliente)
	{
		this.Idcliente = Idcliente;
	}

	public void setIdoficinacliente(String idoficinacliente)
	{
		this.idoficinacliente = idoficinacliente;
	}

	public void setIdoficinaadmon(String idoficinaadmon)
	{
		this.idoficinaadmon = idoficinaadmon;
	}

	public void setLimite(double limite)
	{
		this.limite = limite;
	}

	public void setClave(String clave)
	{
		this.clave = clave;
	}

	public void setFecha_actualizo(Date fecha_actualizo)
	{
		this.fecha_actualizo = fecha_actualizo;
	}

	public void setFecha_termino(Date fecha_termino)
	{
		this.fecha_termino = fecha_termino;
	}

	/**
	 * dias_restantes is stored as given and never worked out from fecha_termino or any other
	 * field, so changing fecha_termino leaves this value as it was.
	 */
	public void setDias_restantes(int dias_restantes)
	{
		this.dias_restantes = dias_restantes;
	}

	public void setIdestatus(int idestatus)
	{
		this.idestatus = idestatus;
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

	public void setMoneda(int moneda)
	{
		this.moneda = moneda;
	}

	public void setTipo(int tipo)
	{
		this.tipo = tipo;
	}

	public int getIdlimite_credito()
	{
		return idlimite_credito;
	}

	public int getIdcliente()
	{
		return Idcliente;
	}

	public String getIdoficinacliente()
	{
		if(idoficinacliente == null)
		{
			return "";
		}
		else
		{
			return idoficinacliente;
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

	public double getLimite()
	{
		return limite;
	}

	/**
	 * Returns "" for a null clave, so this getter cannot tell an unset value from an explicit
	 * empty string.
	 */
	public String getClave()
	{
		if(clave == null)
		{
			return "";
		}
		else
		{
			return clave;
		}
	}

	public Date getFecha_actualizo()
	{
		return fecha_actualizo;
	}

	public Date getFecha_termino()
	{
		return fecha_termino;
	}

	public int getDias_restantes()
	{
		return dias_restantes;
	}

	public int getIdestatus()
	{
		return idestatus;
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

	public int getMoneda()
	{
		return moneda;
	}

	public int getTipo()
	{
		return tipo;
	}

}

// Class Limite_credito
