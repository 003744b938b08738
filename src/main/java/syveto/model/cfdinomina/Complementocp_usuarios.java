/*
 * Holds one record that pairs idper_fac and cons_ccp with the ints idempresa, idnomina_liq and
 * idtipo, a tabla String, a usuario and contrasena pair, a fecha Date and an idoficina String. The
 * six-argument constructor sets the first six values, and usuario, contrasena, fecha and idoficina
 * come only from setters. Nothing is validated: the String getters return "" for null, the ints
 * default to 0 and fecha is null until set.
 */
package syveto.model.cfdinomina;

import syveto.core.GenericModel;

public class Complementocp_usuarios implements GenericModel{
    private String idper_fac;
    private int cons_ccp;
    private int idempresa;
    private int idnomina_liq;
    private String tabla;
    private int idtipo;
    private String usuario;
    private String contrasena;
    private java.util.Date fecha;
    private String idoficina;

    public Complementocp_usuarios() {
    }

    /**
     * For example, new Complementocp_usuarios("X", 1, 2, 3, "t", 4) leaves getUsuario() and
     * getContrasena() returning "" and getFecha() returning null until the setters run.
     */
    public Complementocp_usuarios(String idper_fac, int cons_ccp, int idempresa, int idnomina_liq, String tabla, int idtipo) {
    this();
        this.idper_fac = idper_fac;
        this.cons_ccp = cons_ccp;
        this.idempresa = idempresa;
        this.idnomina_liq = idnomina_liq;
        this.tabla = tabla;
        this.idtipo = idtipo;
    }


    public void setIdper_fac(String idper_fac) {
        this.idper_fac = idper_fac;
    }

    public void setCons_ccp(int cons_ccp) {
        this.cons_ccp = cons_ccp;
    }

    public void setIdempresa(int idempresa) {
        this.idempresa = idempresa;
    }

    public void setIdnomina_liq(int idnomina_liq) {
        this.idnomina_liq = idnomina_liq;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setIdtipo(int idtipo) {
        this.idtipo = idtipo;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setContrasena(String contrasena) {
        this.contrasena = contrasena;
    }

    public void setFecha(java.util.Date fecha) {
        this.fecha = fecha;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public String getIdper_fac() { if (idper_fac==null){ return ""; }
        return idper_fac;
    }

    public int getCons_ccp() {
        return cons_ccp;
    }

    public int getIdempresa() {
        return idempresa;
    }

    public int getIdnomina_liq() {
        return idnomina_liq;
    }

    public String getTabla() { if (tabla==null){ return ""; }
        return tabla;
    }

    public int getIdtipo() {
        return idtipo;
    }

    public String getUsuario() { if (usuario==null){ return ""; }
        return usuario;
    }

    /**
     * Returns the stored text unchanged, with "" in place of null, and applies no transformation
     * to it.
     */
    public String getContrasena() { if (contrasena==null){ return ""; }
        return contrasena;
    }

    public java.util.Date getFecha() {
        return fecha;
    }

    public String getIdoficina() { if (idoficina==null){ return ""; }
        return idoficina;
    }
}
