/*
 * Holds one log entry with its own int id and an int id_pagotarjeta. It carries two double
 * amounts, monto and comision, plus the personnel id, office, rescampos text, a version string and
 * the user's IP address. Every String getter maps null to an empty string; the numeric getters
 * return 0 or 0.0 until set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Pagotarjeta_log implements GenericModel
{

	private int id_pagotarjeta_log;
	private int id_pagotarjeta;
	private double monto;
	private double comision;
	private int idpersonal;
	private String idoficina;
	private String rescampos;
	private String version;
	private String ipUsuario;

	public Pagotarjeta_log()
	{
		super();
	}

	
	/**
	 * Fills every field except the two ids. Both ids stay 0 until setId_pagotarjeta_log and
	 * setId_pagotarjeta are called.
	 */
	public Pagotarjeta_log(double monto, double comision,
			int idpersonal, String idoficina, String rescampos, String version,
			String ipUsuario)
	{
		this();

		this.monto = monto;
		this.comision = comision;
		this.idpersonal = idpersonal;
		this.idoficina = idoficina;
		this.rescampos = rescampos;
		this.version = version;
		this.ipUsuario = ipUsuario;
	}

	/**
	 * Sets only the log id. Both amounts read back as 0.0 and every String getter returns "".
	 */
	public Pagotarjeta_log(int id_pagotarjeta_log)
	{
		this();
		this.id_pagotarjeta_log = id_pagotarjeta_log;
	}

	public void setId_pagotarjeta_log(int id_pagotarjeta_log) {
		this.id_pagotarjeta_log = id_pagotarjeta_log;
	}
	public void setId_pagotarjeta(int id_pagotarjeta) {
		this.id_pagotarjeta = id_pagotarjeta;
	}
	public void setMonto(double monto) {
		this.monto = monto;
	}
	public void setComision(double comision) {
		this.comision = comision;
	}
	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}
	public void setRescampos(String rescampos) {
		this.rescampos = rescampos;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setIpUsuario(String ipUsuario) {
		this.ipUsuario = ipUsuario;
	}
	
	public int getId_pagotarjeta_log() { return this.id_pagotarjeta_log; }
	/**
	 * The value is held as an int, so it cannot exceed 2147483647, whereas Pagotarjeta keeps its
	 * own id as a long.
	 */
	public int getId_pagotarjeta() { return this.id_pagotarjeta; }
	public double getMonto() { return this.monto; }
	public double getComision() { return this.comision; }
	public int getIdpersonal() { return this.idpersonal; }
	public String getIdoficina(){ if(idoficina == null) return ""; return this.idoficina; }
	public String getRescampos(){ if(rescampos == null) return ""; return this.rescampos; }
	public String getVersion(){ if(version == null) return ""; return this.version; }
	public String getIpUsuario(){ if(ipUsuario == null) return ""; return this.ipUsuario; }

	
}
