/*
 * Holds one postal code entry as fourteen String fields, most prefixed d_ or c_, with one setter
 * and one getter each and no validation. Every getter maps null to "", so no accessor in this
 * class returns null, and an unset field cannot be told apart from an empty one. Because the
 * fields are Strings, a value like "01000" keeps its leading zero rather than being turned into a
 * number.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Codigospostales  implements GenericModel {

    private String d_codigo;
    private String d_asenta;
    private String d_tipo_asenta;
    private String d_mnpio;
    private String d_estado;
    private String d_ciudad;
    private String d_CP;
    private String c_estado;
    private String c_oficina;
    private String c_CP;
    private String c_tipo_asenta;
    private String c_mnpio;
    private String id_asenta_cpcons;
    private String d_zona;

    public Codigospostales() {
    }

    /**
     * Presets c_estado, c_mnpio and id_asenta_cpcons. All three are Strings, so swapping the
     * arguments compiles without error and stores each value in the wrong field. The other eleven
     * fields stay null and read as "".
     */
    public Codigospostales(String c_estado, String c_mnpio, String id_asenta_cpcons) {
        this();
        this.c_estado = c_estado;
        this.c_mnpio = c_mnpio;
        this.id_asenta_cpcons = id_asenta_cpcons;
    }

    public void setD_codigo(String d_codigo) {
        this.d_codigo = d_codigo;
    }

    public void setD_asenta(String d_asenta) {
        this.d_asenta = d_asenta;
    }

    public void setD_tipo_asenta(String d_tipo_asenta) {
        this.d_tipo_asenta = d_tipo_asenta;
    }

    public void setD_mnpio(String d_mnpio) {
        this.d_mnpio = d_mnpio;
    }

    public void setD_estado(String d_estado) {
        this.d_estado = d_estado;
    }

    public void setD_ciudad(String d_ciudad) {
        this.d_ciudad = d_ciudad;
    }

    /**
     * d_CP, c_CP and d_codigo are distinct fields, and no method here copies a value between them,
     * so each must be set on its own.
     */
    public void setD_CP(String d_CP) {
        this.d_CP = d_CP;
    }

    public void setC_estado(String c_estado) {
        this.c_estado = c_estado;
    }

    public void setC_oficina(String c_oficina) {
        this.c_oficina = c_oficina;
    }

    public void setC_CP(String c_CP) {
        this.c_CP = c_CP;
    }

    public void setC_tipo_asenta(String c_tipo_asenta) {
        this.c_tipo_asenta = c_tipo_asenta;
    }

    public void setC_mnpio(String c_mnpio) {
        this.c_mnpio = c_mnpio;
    }

    public void setId_asenta_cpcons(String id_asenta_cpcons) {
        this.id_asenta_cpcons = id_asenta_cpcons;
    }

    public void setD_zona(String d_zona) {
        this.d_zona = d_zona;
    }

    /**
     * Returns "" for a null field, so a caller testing for a missing code should check isEmpty()
     * rather than null.
     */
    public String getD_codigo() {
        if (this.d_codigo == null) {
            return "";
        }
        return d_codigo;
    }

    public String getD_asenta() {
        if (this.d_asenta == null) {
            return "";
        }
        return d_asenta;
    }

    public String getD_tipo_asenta() {
        if (this.d_tipo_asenta == null) {
            return "";
        }
        return d_tipo_asenta;
    }

    public String getD_mnpio() {
        if (this.d_mnpio == null) {
            return "";
        }
        return d_mnpio;
    }

    public String getD_estado() {
        if (this.d_estado == null) {
            return "";
        }
        return d_estado;
    }

    public String getD_ciudad() {
        if (this.d_ciudad == null) {
            return "";
        }
        return d_ciudad;
    }

    public String getD_CP() {
        if (this.d_CP == null) {
            return "";
        }
        return d_CP;
    }

    public String getC_estado() {
        if (this.c_estado == null) {
            return "";
        }
        return c_estado;
    }

    public String getC_oficina() {
        if (this.c_oficina == null) {
            return "";
        }
        return c_oficina;
    }

    public String getC_CP() {
        if (this.c_CP == null) {
            return "";
        }
        return c_CP;
    }

    public String getC_tipo_asenta() {
        if (this.c_tipo_asenta == null) {
            return "";
        }
        return c_tipo_asenta;
    }

    public String getC_mnpio() {
        if (this.c_mnpio == null) {
            return "";
        }
        return c_mnpio;
    }

    public String getId_asenta_cpcons() {
        if (this.id_asenta_cpcons == null) {
            return "";
        }
        return id_asenta_cpcons;
    }

    /**
     * d_zona is not among the constructor's arguments, so it reads "" until setD_zona runs.
     */
    public String getD_zona() {
        if (this.d_zona == null) {
            return "";
        }
        return d_zona;
    }
}
