/*
 * Stores claim records (ReclamacionesMA) in a per-period table of the seguromercancias schema
 * through plain JDBC, covering create, edit, remove, find, criteria search, joined search and
 * counting. Each table-bound SQL template carries the token #&tabla&#, which each call replaces
 * with the suffix set by setTabla, so setTabla must run before any table-bound method or that
 * method throws. Each call opens its own connection from persistencia using the injected server
 * name, binds values positionally, and closes result set, statement and connection in finally. The
 * executed SQL, with its values filled in, is kept in lastQuery for logging, and edit replaces it
 * with a shorter UPDATE that lists only the changed columns. The public data methods log SQL
 * errors and return -1 or null instead of throwing them.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.ReclamacionesMA;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Holds per-instance mutable state in tabla and lastQuery, which every call reads or overwrites,
 * so calls that share one instance see each other's table suffix and last query.
 */
public class ReclamacionesMADao implements GenericDao<ReclamacionesMA>{

    /**
     * Source of connections: connect(server) is called once per operation, and DBUtils closes that
     * connection in each finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its bound values inlined by DBUtils, kept for
     * logging; the data methods other than getCurrentDate reset it to empty on entry, so a failure
     * before the statement is built logs an empty query.
     */
    protected String lastQuery = "";

    /**
     * Suffix appended to seguromercancias.reclamaciones to choose the table; it stays null until
     * setTabla runs, and that null is what the guards in the table-bound methods check.
     */
    protected String tabla;

    // <editor-fold defaultstate="collapsed" desc="SQLs estaticas">
    private static final String GET_COUNT = ""
            + "SELECT "
            + "COUNT(*) "
            + "FROM seguromercancias.reclamaciones#&tabla&#";

    /**
     * Base select for findBy(CriteriaBuilder); the criteria text is appended after it, with or
     * without a WHERE depending on whether bound values exist.
     */
    private static final String FIND_BY_BASE = ""
            + "SELECT "
            + "* "
            + "FROM seguromercancias.reclamaciones#&tabla&#";

    /**
     * Lookup by the three-part key idreclamacion, cla_talon and idfolio, the same key used by
     * DELETE, UPDATE and the short update built in getShortUpdate.
     */
    private static final String FIND_BY_ID = ""
            + "SELECT "
            + "* "
            + "FROM seguromercancias.reclamaciones#&tabla&# "
                + "WHERE "
                + "idreclamacion = ? "
                + "AND cla_talon = ? "
                + "AND idfolio = ? ";

    /**
     * The leading null leaves the first column for the database to supply, and create reads that
     * value back as the generated key; the placeholders after it are filled in column order by the
     * 42 binds in create, so a new column needs a placeholder and a bind at the same position.
     */
    private static final String INSERT = ""
            + "INSERT INTO seguromercancias.reclamaciones#&tabla&# VALUES ("
            + "null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by the full three-part key, so a row is removed only when idreclamacion, cla_talon
     * and idfolio all match.
     */
    private static final String DELETE = ""
            + "DELETE FROM seguromercancias.reclamaciones#&tabla&# "
                + "WHERE "
                + "idreclamacion = ? "
                + "AND cla_talon = ? "
                + "AND idfolio = ? ";

    /**
     * Rewrites the 40 non-key columns, while the key columns appear only in the WHERE clause, so
     * edit cannot change a record's key; the bind order in edit must follow this SET list exactly.
     */
    private static final String UPDATE = ""
            + "UPDATE seguromercancias.reclamaciones#&tabla&# SET "
                + "estatus = ?, "
                + "idestado = ?, "
                + "idciudad = ?, "
                + "clientereclama = ?, "
                + "telefono = ?, "
                + "email = ?, "
                + "motivoreclamacion = ?, "
                + "productoreclamado = ?, "
                + "montoreclamado = ?, "
                + "tipomoneda = ?, "
                + "metodopago = ?, "
                + "pagoanombrede = ?, "
                + "descripcionhechos = ?, "
                + "fechaalta = ?, "
                + "horaalta = ?, "
                + "fechamod = ?, "
                + "horamod = ?, "
                + "idpersonalmod = ?, "
                + "documento = ?, "
                + "urldocumento = ?, "
                + "urlcartapoder = ?, "
                + "urlidentificacion = ?, "
                + "sucursalseguimiento = ?, "
                + "idoficinacliente = ?, "
                + "nombreotro = ?, "
                + "tiposeguro = ?, "
                + "montoautorizado = ?, "
                + "fechadictamen = ?, "
                + "horadictamen = ?, "
                + "fechaajustepolitico = ?, "
                + "horaajustepolitico = ?, "
                + "montoajuste = ?, "
                + "idpersonalreactivo = ?, "
                + "fechareactivo = ?, "
                + "horareactivo = ?, "
                + "procede = ?, "
                + "clienteorigen = ?, "
                + "clientedestino = ?, "
                + "idcliente = ?, "
                + "tipodictamen = ? "
                + "WHERE "
                + "idreclamacion = ? "
                + "AND cla_talon = ? "
                + "AND idfolio = ?";
    // </editor-fold>
    
    @Inject
    public ReclamacionesMADao(Persistencia persistencia, @Named("Server13") String server) {
        // Guice injects both values, and tabla is left null, so setTabla must be called before the
        // table-bound methods.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the change-only UPDATE, or an empty string when nothing differed,
     * rather than the statement that was actually executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty suffix is stored as the literal text NULL, which makes the table
     * seguromercancias.reclamacionesNULL; once this has been called, tabla is never null again and
     * the guards stop throwing.
     */
    public void setTabla(String tabla) {
        if(tabla == null || tabla.equals("") )
            this.tabla = "NULL";
        else
            this.tabla = tabla;
    }

    /**
     * Inserts the record and returns the generated key, or the row count when the driver yields no
     * key row, or -1 after a logged SQLException; o's idreclamacion is never bound.
     */
    @Override
    public long create(ReclamacionesMA o) {
        // This guard catches only the case where setTabla was never called, because any call to
        // setTabla leaves tabla non-null.
        if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so it is closed in finally even when
        // prepareStatement fails.
        Connection conn = persistencia.connect(server);

        try {
            long key;
            // RETURN_GENERATED_KEYS lets getGeneratedKeys return the value the database assigned
            // once executeUpdate has run.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), PreparedStatement.RETURN_GENERATED_KEYS);

            // Values set through PreparedParams are read back later with getParamLIst to build the
            // logged query text.
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1, and each bind post-increments i, so the order of
            // the lines below must match the column order that follows the leading null.
            int i=1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdfolio());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getIdestado());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getClientereclama());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getEmail());
            pp.setInt(i++, o.getMotivoreclamacion());
            pp.setString(i++, o.getProductoreclamado());
            pp.setDouble(i++, o.getMontoreclamado());
            pp.setInt(i++, o.getTipomoneda());
            pp.setInt(i++, o.getMetodopago());
            pp.setInt(i++, o.getPagoanombrede());
            pp.setString(i++, o.getDescripcionhechos());
            // Each java.util.Date value is rebuilt as java.sql.Date or java.sql.Time from its
            // epoch milliseconds, and a null field is passed on as null.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setString(i++, o.getDocumento());
            pp.setString(i++, o.getUrldocumento());
            pp.setString(i++, o.getUrlcartapoder());
            pp.setString(i++, o.getUrlidentificacion());
            pp.setString(i++, o.getSucursalseguimiento());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setString(i++, o.getNombreotro());
            pp.setInt(i++, o.getTiposeguro());
            pp.setDouble(i++, o.getMontoautorizado());
            pp.setDate(i++, o.getFechadictamen() != null ? new java.sql.Date(o.getFechadictamen().getTime()) : null);
            pp.setTime(i++, o.getHoradictamen() != null ? new java.sql.Time(o.getHoradictamen().getTime()) : null);
            pp.setDate(i++, o.getFechaajustepolitico() != null ? new java.sql.Date(o.getFechaajustepolitico().getTime()) : null);
            pp.setTime(i++, o.getHoraajustepolitico() != null ? new java.sql.Time(o.getHoraajustepolitico().getTime()) : null);
            pp.setDouble(i++, o.getMontoajuste());
            pp.setInt(i++, o.getIdpersonalreactivo());
            pp.setDate(i++, o.getFechareactivo() != null ? new java.sql.Date(o.getFechareactivo().getTime()) : null);
            pp.setTime(i++, o.getHorareactivo() != null ? new java.sql.Time(o.getHorareactivo().getTime()) : null);
            pp.setInt(i++, o.getProcede());
            pp.setString(i++, o.getClienteorigen());
            pp.setString(i++, o.getClientedestino());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getTipodictamen());
            // lastQuery is set before execution so that a failing statement is logged with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            // executeUpdate returns the affected row count, 1 for this single-row insert, and that
            // count stays as the result if no generated key row comes back.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            
            // Example: if the database assigns key 57, rs holds one row and the method returns 57
            // in place of the row count 1.
            if (rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            // The exception is logged together with lastQuery and the stack trace and is not
            // rethrown, so the caller sees only -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Updates the stored record whose key matches obj and returns the updated row count, or -1
     * when no such record exists or an SQLException occurs.
     */
    @Override
    public int edit(ReclamacionesMA obj) {
        if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        // Cleared here, then overwritten by find and again by the update itself, so after a failed
        // lookup lastQuery holds the lookup query.
        lastQuery = "";

        // Reads the current row first over its own connection; getShortUpdate needs this copy to
        // compare old and new values, and a missing row skips the update entirely.
        ReclamacionesMA original = find(obj);
        if(original != null) {
            ReclamacionesMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                int key;
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));

                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                // Binds follow the SET order of UPDATE and then the three key values for the WHERE
                // clause, 43 binds in all.
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getIdestado());
                pp.setInt(i++, o.getIdciudad());
                pp.setString(i++, o.getClientereclama());
                pp.setString(i++, o.getTelefono());
                pp.setString(i++, o.getEmail());
                pp.setInt(i++, o.getMotivoreclamacion());
                pp.setString(i++, o.getProductoreclamado());
                pp.setDouble(i++, o.getMontoreclamado());
                pp.setInt(i++, o.getTipomoneda());
                pp.setInt(i++, o.getMetodopago());
                pp.setInt(i++, o.getPagoanombrede());
                pp.setString(i++, o.getDescripcionhechos());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setString(i++, o.getDocumento());
                pp.setString(i++, o.getUrldocumento());
                pp.setString(i++, o.getUrlcartapoder());
                pp.setString(i++, o.getUrlidentificacion());
                pp.setString(i++, o.getSucursalseguimiento());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setString(i++, o.getNombreotro());
                pp.setInt(i++, o.getTiposeguro());
                pp.setDouble(i++, o.getMontoautorizado());
                pp.setDate(i++, o.getFechadictamen() != null ? new java.sql.Date(o.getFechadictamen().getTime()) : null);
                pp.setTime(i++, o.getHoradictamen() != null ? new java.sql.Time(o.getHoradictamen().getTime()) : null);
                pp.setDate(i++, o.getFechaajustepolitico() != null ? new java.sql.Date(o.getFechaajustepolitico().getTime()) : null);
                pp.setTime(i++, o.getHoraajustepolitico() != null ? new java.sql.Time(o.getHoraajustepolitico().getTime()) : null);
                pp.setDouble(i++, o.getMontoajuste());
                pp.setInt(i++, o.getIdpersonalreactivo());
                pp.setDate(i++, o.getFechareactivo() != null ? new java.sql.Date(o.getFechareactivo().getTime()) : null);
                pp.setTime(i++, o.getHorareactivo() != null ? new java.sql.Time(o.getHorareactivo().getTime()) : null);
                pp.setInt(i++, o.getProcede());
                pp.setString(i++, o.getClienteorigen());
                pp.setString(i++, o.getClientedestino());
                pp.setInt(i++, o.getIdcliente());
                pp.setInt(i++, o.getTipodictamen());
                pp.setInt(i++, o.getIdreclamacion());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdfolio());
                // Set before execution so that a failure logs the full statement with its values.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

                // The result is the number of rows matched by the three-part key.
                key = ps.executeUpdate();
                // A row count of zero also passes this check, so after any successful execution
                // lastQuery becomes the change-only UPDATE from getShortUpdate, or an empty string
                // when original and obj differ in no column.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        // Reached when find returned null or when the update threw.
        return -1;
    }

    /**
     * Deletes by the three-part key taken from o and ignores o's other fields; returns the deleted
     * row count, 0 when nothing matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(ReclamacionesMA o) {
        if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            int key;
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));

            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // Bind order matches the WHERE clause of DELETE: idreclamacion, cla_talon, idfolio.
            pp.setInt(i++, o.getIdreclamacion());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdfolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Loads the row matching o's three-part key into a new instance and leaves o itself unchanged;
     * it returns null both when no row matches and after a logged SQLException, so callers cannot
     * tell these two cases apart.
     */
    @Override
    public ReclamacionesMA find(ReclamacionesMA o) {
        if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The key fields of o fill the three placeholders in the WHERE order of FIND_BY_ID.
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdreclamacion());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdfolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read, so if several rows share the key the rest are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Runs the SQL produced by jb.toString(), with optional criteria, and turns each row into a
     * ModelMap through getMapFromRS, which walks jb's join list. This path ignores tabla and the
     * #&tabla&# token, so it works without setTabla. A null jb gives an empty list, and any
     * exception gives null after logging.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) return new ArrayList<>();
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // With no criteria the join SQL runs as it is. With criteria but no values, the
            // criteria text is appended directly with no WHERE, so it must bring its own keyword;
            // with values, a WHERE is inserted first. Example: criteria "estatus = ?" with values
            // [2] gives "<join sql> WHERE estatus = ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            // Values are bound from index 1 in list order, one for each placeholder in the
            // criteria, and an empty list binds nothing.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            // Rows are appended in the order the result set returns them.
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the joins and no
                // current join, so getMapFromRS takes the first join's alias for this entity.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Selects every column from the period table, optionally filtered by cb, and maps each row
     * with getEntityFromRS; returns an empty list when nothing matches and null after a logged
     * SQLException.
     */
    @Override
    public List<ReclamacionesMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";

        ReclamacionesMA o = null;
        List<ReclamacionesMA> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // Same WHERE rule as the join variant: the keyword is added only when cb has bound
            // values.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * A null criteria makes findBy run the bare select over the whole period table; like findBy,
     * it throws when setTabla was never called.
     */
    @Override
    public List<ReclamacionesMA> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied count query whose #&tabla&# token, if present, is replaced by tabla,
     * then appends criteria the same way findBy does. Returns the integer in the first column of
     * the first row, 0 when no row comes back, or -1 after a logged SQLException. query must not
     * be null.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                // replaceFirst substitutes only the first occurrence of the token, so a query that
                // names the table twice keeps the second token as literal text.
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            // rows keeps its initial 0 when the result set is empty.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Counts the rows of the period table that match cb by passing GET_COUNT to the general count
     * method.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the period table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, giving server-side time rather than the JVM clock;
     * it uses neither tabla nor lastQuery, so it works before setTabla, and it returns null if the
     * query fails or yields no row.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                // The Timestamp is returned as a java.util.Date and keeps its millisecond value.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Copies the current row of rs into a new ReclamacionesMA by plain column name, which suits
     * single-table queries such as FIND_BY_BASE and FIND_BY_ID but not aliased join results. The
     * caller must have positioned rs on a row, and a null rs gives null. Following JDBC, an SQL
     * NULL in an int or double column comes back as 0, while date and time columns come back null.
     */
    @Override
    public ReclamacionesMA getEntityFromRS(ResultSet rs) throws SQLException {
        ReclamacionesMA o = null;

        if(rs != null) {
            o = new ReclamacionesMA();
            o.setIdreclamacion(rs.getInt("idreclamacion"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdfolio(rs.getString("idfolio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdestado(rs.getString("idestado"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setClientereclama(rs.getString("clientereclama"));
            o.setTelefono(rs.getString("telefono"));
            o.setEmail(rs.getString("email"));
            o.setMotivoreclamacion(rs.getInt("motivoreclamacion"));
            o.setProductoreclamado(rs.getString("productoreclamado"));
            o.setMontoreclamado(rs.getDouble("montoreclamado"));
            o.setTipomoneda(rs.getInt("tipomoneda"));
            o.setMetodopago(rs.getInt("metodopago"));
            o.setPagoanombrede(rs.getInt("pagoanombrede"));
            o.setDescripcionhechos(rs.getString("descripcionhechos"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setDocumento(rs.getString("documento"));
            o.setUrldocumento(rs.getString("urldocumento"));
            o.setUrlcartapoder(rs.getString("urlcartapoder"));
            o.setUrlidentificacion(rs.getString("urlidentificacion"));
            o.setSucursalseguimiento(rs.getString("sucursalseguimiento"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setNombreotro(rs.getString("nombreotro"));
            o.setTiposeguro(rs.getInt("tiposeguro"));
            o.setMontoautorizado(rs.getDouble("montoautorizado"));
            o.setFechadictamen(rs.getDate("fechadictamen"));
            o.setHoradictamen(rs.getTime("horadictamen"));
            o.setFechaajustepolitico(rs.getDate("fechaajustepolitico"));
            o.setHoraajustepolitico(rs.getTime("horaajustepolitico"));
            o.setMontoajuste(rs.getDouble("montoajuste"));
            o.setIdpersonalreactivo(rs.getInt("idpersonalreactivo"));
            o.setFechareactivo(rs.getDate("fechareactivo"));
            o.setHorareactivo(rs.getTime("horareactivo"));
            o.setProcede(rs.getInt("procede"));
            o.setClienteorigen(rs.getString("clienteorigen"));
            o.setClientedestino(rs.getString("clientedestino"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setTipodictamen(rs.getInt("tipodictamen"));

            return o;
        }

        return null;
    }

    /**
     * Builds one ModelMap per row across a chain of joined entities. The alias comes from actual
     * when this dao was reached through a join, otherwise from the first join in the iterator, and
     * every column is read as alias.column. The next join in the shared iterator then names a dao
     * class, which is created through InjectorContainer and called with the same row, the advanced
     * index and that join, so each dao consumes one join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        ReclamacionesMA o = null;

        // With a null rs or a null join iterator the method returns null, and findBy skips null
        // maps.
        if (rs != null && join != null) {
            String alias = null;
            // actual is non-null only when another dao passed its next join to this one.
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                } 
            }

            o = new ReclamacionesMA();
            // index counts the 43 columns read here, although reads go by label; its final value
            // is passed on to the next dao in the chain.
            o.setIdreclamacion(rs.getInt(alias + ".idreclamacion")); index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon")); index++;
            o.setIdfolio(rs.getString(alias + ".idfolio")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setIdestado(rs.getString(alias + ".idestado")); index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad")); index++;
            o.setClientereclama(rs.getString(alias + ".clientereclama")); index++;
            o.setTelefono(rs.getString(alias + ".telefono")); index++;
            o.setEmail(rs.getString(alias + ".email")); index++;
            o.setMotivoreclamacion(rs.getInt(alias + ".motivoreclamacion")); index++;
            o.setProductoreclamado(rs.getString(alias + ".productoreclamado")); index++;
            o.setMontoreclamado(rs.getDouble(alias + ".montoreclamado")); index++;
            o.setTipomoneda(rs.getInt(alias + ".tipomoneda")); index++;
            o.setMetodopago(rs.getInt(alias + ".metodopago")); index++;
            o.setPagoanombrede(rs.getInt(alias + ".pagoanombrede")); index++;
            o.setDescripcionhechos(rs.getString(alias + ".descripcionhechos")); index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta")); index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod")); index++;
            o.setDocumento(rs.getString(alias + ".documento")); index++;
            o.setUrldocumento(rs.getString(alias + ".urldocumento")); index++;
            o.setUrlcartapoder(rs.getString(alias + ".urlcartapoder")); index++;
            o.setUrlidentificacion(rs.getString(alias + ".urlidentificacion")); index++;
            o.setSucursalseguimiento(rs.getString(alias + ".sucursalseguimiento")); index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente")); index++;
            o.setNombreotro(rs.getString(alias + ".nombreotro")); index++;
            o.setTiposeguro(rs.getInt(alias + ".tiposeguro")); index++;
            o.setMontoautorizado(rs.getDouble(alias + ".montoautorizado")); index++;
            o.setFechadictamen(rs.getDate(alias + ".fechadictamen")); index++;
            o.setHoradictamen(rs.getTime(alias + ".horadictamen")); index++;
            o.setFechaajustepolitico(rs.getDate(alias + ".fechaajustepolitico")); index++;
            o.setHoraajustepolitico(rs.getTime(alias + ".horaajustepolitico")); index++;
            o.setMontoajuste(rs.getDouble(alias + ".montoajuste")); index++;
            o.setIdpersonalreactivo(rs.getInt(alias + ".idpersonalreactivo")); index++;
            o.setFechareactivo(rs.getDate(alias + ".fechareactivo")); index++;
            o.setHorareactivo(rs.getTime(alias + ".horareactivo")); index++;
            o.setProcede(rs.getInt(alias + ".procede")); index++;
            o.setClienteorigen(rs.getString(alias + ".clienteorigen")); index++;
            o.setClientedestino(rs.getString(alias + ".clientedestino")); index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente")); index++;
            o.setTipodictamen(rs.getInt(alias + ".tipodictamen")); index++;
            
            // Example with joins [r, c]: called with actual null, this dao takes alias r, reads
            // r.idreclamacion and the other columns, advances index from 1 to 44, then hands join
            // c and index 44 to c's dao and adds this record under r to the map that call returns.
            if(join.hasNext()) {
                Join j = join.next();
                // A join without a dao class cannot be mapped, so the chain stops with a
                // RuntimeException, which findBy logs and turns into a null result.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao instance comes from the injector returned by
                // InjectorContainer.getInject(), and the raw GenericDao type lets any entity dao
                // continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // No joins remain, so this dao creates the map that the earlier levels fill in as
                // the recursion returns.
                mc = new ModelMap(new HashMap<>());
            }

            // Models are added after the recursive call returns, so the deepest join's entity goes
            // into the map first and the entity of the first caller goes in last.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between before, the
     * stored row, and after, the edited object, with values inlined by DBUtils for lastQuery; the
     * statement is never executed. Each changed column adds "col = ?, " to temp and its new value
     * to lista in column order, and the three key values are appended last for the WHERE clause.
     * Returns an empty string when no column differs.
     */
    private String getShortUpdate(ReclamacionesMA before, ReclamacionesMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        // The table name is joined in directly here, not through the #&tabla&# token, and the same
        // prefix is rebuilt below to detect that no column was added.
        String temp = "UPDATE seguromercancias.reclamaciones" + tabla + " SET ";

        // Primitive fields are compared with == and string fields with equals called on before's
        // value.
        if(!(before.getIdreclamacion() == after.getIdreclamacion())) {
            temp += "idreclamacion = ?, ";
            lista.add(after.getIdreclamacion());
        }

        if(!(before.getCla_talon().equals(after.getCla_talon()))) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        if(!(before.getIdfolio().equals(after.getIdfolio()))) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }

        if(!(before.getEstatus() == after.getEstatus())) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if(!(before.getIdestado().equals(after.getIdestado()))) {
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }

        if(!(before.getIdciudad() == after.getIdciudad())) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }

        if(!(before.getClientereclama().equals(after.getClientereclama()))) {
            temp += "clientereclama = ?, ";
            lista.add(after.getClientereclama());
        }

        if(!(before.getTelefono().equals(after.getTelefono()))) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }

        if(!(before.getEmail().equals(after.getEmail()))) {
            temp += "email = ?, ";
            lista.add(after.getEmail());
        }

        if(!(before.getMotivoreclamacion() == after.getMotivoreclamacion())) {
            temp += "motivoreclamacion = ?, ";
            lista.add(after.getMotivoreclamacion());
        }

        if(!(before.getProductoreclamado().equals(after.getProductoreclamado()))) {
            temp += "productoreclamado = ?, ";
            lista.add(after.getProductoreclamado());
        }

        // Amounts are doubles compared with ==, so any difference in the stored double, however
        // small, counts as a change.
        if(!(before.getMontoreclamado() == after.getMontoreclamado())) {
            temp += "montoreclamado = ?, ";
            lista.add(after.getMontoreclamado());
        }

        if(!(before.getTipomoneda() == after.getTipomoneda())) {
            temp += "tipomoneda = ?, ";
            lista.add(after.getTipomoneda());
        }

        if(!(before.getMetodopago() == after.getMetodopago())) {
            temp += "metodopago = ?, ";
            lista.add(after.getMetodopago());
        }

        if(!(before.getPagoanombrede() == after.getPagoanombrede())) {
            temp += "pagoanombrede = ?, ";
            lista.add(after.getPagoanombrede());
        }

        if(!(before.getDescripcionhechos().equals(after.getDescripcionhechos()))) {
            temp += "descripcionhechos = ?, ";
            lista.add(after.getDescripcionhechos());
        }

        // Date and time fields need both branches to handle nulls: the first catches a non-null
        // old value that differs from the new one, including a new null, and the else catches an
        // old null with a new non-null value, while two nulls or equal values add nothing.
        // Example: with before null and after set to a date, the first test fails, the references
        // differ and before is null, so fechaalta is listed.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else {
            if(before.getFechaalta() != after.getFechaalta()) {
                if(before.getFechaalta() == null || after.getFechaalta() == null) {
                    temp += "fechaalta = ?, ";
                    lista.add(after.getFechaalta());
                }
            }
        }

        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else {
            if(before.getHoraalta() != after.getHoraalta()) {
                if(before.getHoraalta() == null || after.getHoraalta() == null) {
                    temp += "horaalta = ?, ";
                    lista.add(after.getHoraalta());
                }
            }
        }

        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if(before.getFechamod() != after.getFechamod()) {
                if(before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }

        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if(before.getHoramod() != after.getHoramod()) {
                if(before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }

        if(!(before.getIdpersonalmod() == after.getIdpersonalmod())) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }

        if(!(before.getDocumento().equals(after.getDocumento()))) {
            temp += "documento = ?, ";
            lista.add(after.getDocumento());
        }

        if(!(before.getUrldocumento().equals(after.getUrldocumento()))) {
            temp += "urldocumento = ?, ";
            lista.add(after.getUrldocumento());
        }

        if(!(before.getUrlcartapoder().equals(after.getUrlcartapoder()))) {
            temp += "urlcartapoder = ?, ";
            lista.add(after.getUrlcartapoder());
        }

        if(!(before.getUrlidentificacion().equals(after.getUrlidentificacion()))) {
            temp += "urlidentificacion = ?, ";
            lista.add(after.getUrlidentificacion());
        }

        if(!(before.getSucursalseguimiento().equals(after.getSucursalseguimiento()))) {
            temp += "sucursalseguimiento = ?, ";
            lista.add(after.getSucursalseguimiento());
        }

        if(!(before.getIdoficinacliente().equals(after.getIdoficinacliente()))) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }

        if(!(before.getNombreotro().equals(after.getNombreotro()))) {
            temp += "nombreotro = ?, ";
            lista.add(after.getNombreotro());
        }

        if(!(before.getTiposeguro() == after.getTiposeguro())) {
            temp += "tiposeguro = ?, ";
            lista.add(after.getTiposeguro());
        }

        if(!(before.getMontoautorizado() == after.getMontoautorizado())) {
            temp += "montoautorizado = ?, ";
            lista.add(after.getMontoautorizado());
        }

        // Same null-aware comparison as fechaalta, applied to fechadictamen.
        if(before.getFechadictamen() != null && !before.getFechadictamen().equals(after.getFechadictamen())) {
            temp += "fechadictamen = ?, ";
            lista.add(after.getFechadictamen());
        } else {
            if(before.getFechadictamen() != after.getFechadictamen()) {
                if(before.getFechadictamen() == null || after.getFechadictamen() == null) {
                    temp += "fechadictamen = ?, ";
                    lista.add(after.getFechadictamen());
                }
            }
        }

        if(before.getHoradictamen() != null && !before.getHoradictamen().equals(after.getHoradictamen())) {
            temp += "horadictamen = ?, ";
            lista.add(after.getHoradictamen());
        } else {
            if(before.getHoradictamen() != after.getHoradictamen()) {
                if(before.getHoradictamen() == null || after.getHoradictamen() == null) {
                    temp += "horadictamen = ?, ";
                    lista.add(after.getHoradictamen());
                }
            }
        }

        if(before.getFechaajustepolitico() != null && !before.getFechaajustepolitico().equals(after.getFechaajustepolitico())) {
            temp += "fechaajustepolitico = ?, ";
            lista.add(after.getFechaajustepolitico());
        } else {
            if(before.getFechaajustepolitico() != after.getFechaajustepolitico()) {
                if(before.getFechaajustepolitico() == null || after.getFechaajustepolitico() == null) {
                    temp += "fechaajustepolitico = ?, ";
                    lista.add(after.getFechaajustepolitico());
                }
            }
        }

        if(before.getHoraajustepolitico() != null && !before.getHoraajustepolitico().equals(after.getHoraajustepolitico())) {
            temp += "horaajustepolitico = ?, ";
            lista.add(after.getHoraajustepolitico());
        } else {
            if(before.getHoraajustepolitico() != after.getHoraajustepolitico()) {
                if(before.getHoraajustepolitico() == null || after.getHoraajustepolitico() == null) {
                    temp += "horaajustepolitico = ?, ";
                    lista.add(after.getHoraajustepolitico());
                }
            }
        }

        if(!(before.getMontoajuste() == after.getMontoajuste())) {
            temp += "montoajuste = ?, ";
            lista.add(after.getMontoajuste());
        }

        if(!(before.getIdpersonalreactivo() == after.getIdpersonalreactivo())) {
            temp += "idpersonalreactivo = ?, ";
            lista.add(after.getIdpersonalreactivo());
        }

        if(before.getFechareactivo() != null && !before.getFechareactivo().equals(after.getFechareactivo())) {
            temp += "fechareactivo = ?, ";
            lista.add(after.getFechareactivo());
        } else {
            if(before.getFechareactivo() != after.getFechareactivo()) {
                if(before.getFechareactivo() == null || after.getFechareactivo() == null) {
                    temp += "fechareactivo = ?, ";
                    lista.add(after.getFechareactivo());
                }
            }
        }

        if(before.getHorareactivo() != null && !before.getHorareactivo().equals(after.getHorareactivo())) {
            temp += "horareactivo = ?, ";
            lista.add(after.getHorareactivo());
        } else {
            if(before.getHorareactivo() != after.getHorareactivo()) {
                if(before.getHorareactivo() == null || after.getHorareactivo() == null) {
                    temp += "horareactivo = ?, ";
                    lista.add(after.getHorareactivo());
                }
            }
        }

        if(!(before.getProcede() == after.getProcede())) {
            temp += "procede = ?, ";
            lista.add(after.getProcede());
        }

        if(!(before.getClienteorigen().equals(after.getClienteorigen()))) {
            temp += "clienteorigen = ?, ";
            lista.add(after.getClienteorigen());
        }

        if(!(before.getClientedestino().equals(after.getClientedestino()))) {
            temp += "clientedestino = ?, ";
            lista.add(after.getClientedestino());
        }

        if(!(before.getIdcliente() == after.getIdcliente())) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }

        if(!(before.getTipodictamen() == after.getTipodictamen())) {
            temp += "tipodictamen = ?, ";
            lista.add(after.getTipodictamen());
        }

        // Comparing against the bare prefix shows whether any column was added; if one was, the
        // trailing ", " (two characters) is cut before the WHERE. Example: if only estatus changed
        // from 1 to 2, the result is "... SET estatus = ? WHERE idreclamacion = ? AND cla_talon =
        // ? AND idfolio = ?" with lista [2, id, talon, folio].
        if(!temp.equals("UPDATE seguromercancias.reclamaciones" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() -2);
            temp += " "
                + "WHERE idreclamacion = ? "
                + "AND cla_talon = ? "
                + "AND idfolio = ?";
            // The key values come from after, matching the key used by the real UPDATE in edit.
            lista.add(after.getIdreclamacion());
            lista.add(after.getCla_talon());
            lista.add(after.getIdfolio());
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty result leaves lastQuery empty after an edit that changed nothing.
            temp = "";
        }

        return temp;
    }
}
