/*
 * Reads and writes rows of a camiones table named guialiq plus a suffix chosen at run time,
 * mapping each row to a GuialiqMA with 17 columns. setTabla must run before any table-bound
 * method, and each SQL constant carries a #&tabla&# marker that every call swaps for that suffix
 * before preparing the statement. Each method that runs SQL opens its own connection from
 * Persistencia for the injected server name and closes it in a finally block. Caught exceptions
 * are logged and turned into -1 or null return values. lastQuery keeps a readable copy of the
 * latest statement, and getMapFromRS chains through other DAOs to assemble joined rows into a
 * ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.GuialiqMA;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class GuialiqMADao implements GenericDao<GuialiqMA> {

    /**
     * Source of connections; connect(server) is called once per operation, so no connection
     * outlives a single method call.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Each table-bound method clears it first, so if prepareStatement fails before the text is
     * built, the logged query is "".
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to camiones.guialiq to form the table name; it stays null until setTabla
     * runs, and the table-bound methods check for that. It and lastQuery are per-instance state,
     * shared by every caller of the same instance.
     */
    protected String tabla;
    /**
     * Each call replaces the #&tabla&# marker with tabla through String.replaceFirst, so tabla is
     * read as a regex replacement string in which $ and backslash are special.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.guialiq#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.guialiq#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.guialiq#&tabla&# WHERE idliquidacion = ? AND noguia = ? ";
    /**
     * No column list is given, so the 17 values land in the table's own column order; create binds
     * them as idliquidacion, noguia, origen, destino, fexp, fent, cliente, then the ten doubles
     * ending with extra.
     */
    private static final String INSERT = "INSERT INTO camiones.guialiq#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.guialiq#&tabla&# WHERE idliquidacion = ? AND noguia = ? ";
    /**
     * Fifteen SET placeholders come before the two key placeholders; edit binds in exactly this
     * sequence, so adding a column means changing both the text and the binding order.
     */
    private static final String UPDATE = "UPDATE camiones.guialiq#&tabla&# SET origen = ?, destino = ?, fexp = ?, fent = ?, cliente = ?, flete = ?, recyman = ?, seguro = ?, otraslineas = ?, ivaguia = ?, ivaret = ?, carga = ?, descarga = ?, toneladas = ?, extra = ? WHERE idliquidacion = ? AND noguia = ?";

    /**
     * Guice supplies both arguments; the String comes from the binding named Server13.
     */
    @Inject
    public GuialiqMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the text of the last statement built, or the changed-columns form that edit stores
     * after it completes.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty argument stores the literal "NULL", so later queries target
     * camiones.guialiqNULL instead of failing the tabla null check.
     */
    public void setTabla(String tabla) {
        if(tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    /**
     * Returns the affected-row count from executeUpdate (1 for one inserted row), not a generated
     * key. It returns -1 on SQLException and throws a RuntimeException if setTabla was never
     * called.
     */
    public long create(GuialiqMA o) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getNoguia());
            pp.setInt(i++, o.getOrigen());
            pp.setInt(i++, o.getDestino());
            // Both java.util dates go in as java.sql.Date built from their millisecond value; a
            // null date is bound as null.
            pp.setDate(i++, o.getFexp() != null?new Date(o.getFexp().getTime()):null);
            pp.setDate(i++, o.getFent() != null?new Date(o.getFent().getTime()):null);
            pp.setString(i++, o.getCliente());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getRecyman());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setDouble(i++, o.getIvaguia());
            pp.setDouble(i++, o.getIvaret());
            pp.setDouble(i++, o.getCarga());
            pp.setDouble(i++, o.getDescarga());
            pp.setDouble(i++, o.getToneladas());
            pp.setDouble(i++, o.getExtra());
            // lastQuery is built only after all 17 parameters are bound, so when executeUpdate
            // then fails, the log shows the statement with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            // The current thread's stack trace goes into the log entry along with lastQuery, and
            // the method reports -1 instead of rethrowing.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row first through find, which uses its own connection. If no row matches
     * the key, it returns -1 without issuing the UPDATE.
     */
    public int edit(GuialiqMA obj) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // find also resets lastQuery; the assignments below replace what it leaves there.
        GuialiqMA original = find(obj);
        if(original != null) {
            GuialiqMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getOrigen());
                pp.setInt(i++, o.getDestino());
                pp.setDate(i++, o.getFexp() != null?new Date(o.getFexp().getTime()):null);
                pp.setDate(i++, o.getFent() != null?new Date(o.getFent().getTime()):null);
                pp.setString(i++, o.getCliente());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getRecyman());
                pp.setDouble(i++, o.getSeguro());
                pp.setDouble(i++, o.getOtraslineas());
                pp.setDouble(i++, o.getIvaguia());
                pp.setDouble(i++, o.getIvaret());
                pp.setDouble(i++, o.getCarga());
                pp.setDouble(i++, o.getDescarga());
                pp.setDouble(i++, o.getToneladas());
                pp.setDouble(i++, o.getExtra());
                // The key values go last because they fill the WHERE placeholders that follow the
                // 15 SET columns.
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getNoguia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // A completed JDBC update count is never negative, so this branch runs even when 0
                // rows matched. lastQuery then becomes the changed-columns form, or "" when
                // nothing differs.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key idliquidacion plus noguia. It returns the row count, 0 when
     * nothing matched, or -1 on SQLException.
     */
    public int remove(GuialiqMA o) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getNoguia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the two key fields of the argument are read; the result is a new GuialiqMA built from
     * the first matching row, and the argument object itself is not modified.
     */
    public GuialiqMA find(GuialiqMA o) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getNoguia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // null covers both no match and an SQLException; lastQuery and the log tell them
            // apart.
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Ignores tabla: the SELECT comes wholly from jb.toString(), so this works before setTabla. A
     * null jb returns an empty list, while any exception during the query returns null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When there are bound values, the criteria text is joined with " WHERE ". Without
                // values it is appended as-is, so criteria text such as an ordering clause must
                // supply its own leading space.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // The loop body is empty: its update clause binds each value to the next
                    // placeholder, 1, 2, 3 and so on, in list order, so the list must follow the
                    // order of the ? marks in getPreparedCriteria.
                    for(Iterator j = cb.getValuesList().iterator(); j.hasNext(); ps.setObject(i++, j.next())) {
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // A fresh iterator is created for each row, so every row walks the join list from
                // its start, beginning at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Follows the same statement-building rules as the join variant, but selects every column of
     * camiones.guialiq plus tabla. A null cb selects all rows, and an SQLException yields null
     * instead of a list.
     */
    public List<GuialiqMA> findBy(CriteriaBuilder cb) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        GuialiqMA o = null;
        List<GuialiqMA> list = new ArrayList<GuialiqMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Iterator j = cb.getValuesList().iterator(); j.hasNext(); ps.setObject(i++, j.next())) {
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Null criteria takes the branch without WHERE, returning every row of the current table.
     */
    public List<GuialiqMA> findAll() {
        return findBy(null);
    }

    /**
     * query must contain the #&tabla&# marker for the table name to be substituted; otherwise it
     * runs unchanged. The result is the first column of the first row, 0 when no row comes back
     * and -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Iterator j = cb.getValuesList().iterator(); j.hasNext(); ps.setObject(i++, j.next())) {
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * With GET_COUNT this runs SELECT COUNT(*) FROM camiones.guialiq plus tabla, followed by any
     * criteria.
     */
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Needs no tabla and leaves lastQuery alone. The time comes from the database's
     * CURRENT_TIMESTAMP, and it returns null on an empty result or SQLException.
     */
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            // The java.sql.Timestamp is returned through its java.util.Date supertype.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row at the cursor's current position by unqualified column label, so the caller
     * must already have called next(). A null rs gives null.
     */
    @Override
    public GuialiqMA getEntityFromRS(ResultSet rs) throws SQLException {
        GuialiqMA o = null;
        if(rs != null) {
            o = new GuialiqMA();
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setNoguia(rs.getString("noguia"));
            o.setOrigen(rs.getInt("origen"));
            o.setDestino(rs.getInt("destino"));
            o.setFexp(rs.getDate("fexp"));
            o.setFent(rs.getDate("fent"));
            o.setCliente(rs.getString("cliente"));
            o.setFlete(rs.getDouble("flete"));
            o.setRecyman(rs.getDouble("recyman"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setIvaguia(rs.getDouble("ivaguia"));
            o.setIvaret(rs.getDouble("ivaret"));
            o.setCarga(rs.getDouble("carga"));
            o.setDescarga(rs.getDouble("descarga"));
            o.setToneladas(rs.getDouble("toneladas"));
            o.setExtra(rs.getDouble("extra"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one entity from columns labelled alias.column, then recurses along the shared join
     * iterator. Each following Join names a DAO class that the injector instantiates, and that DAO
     * reads its own alias. The deepest call creates the ModelMap, and each level adds its model
     * under its alias on the way back. index is not used for reading here: it grows by 17 per
     * entity and is passed on, so a chain starting at 1 hands 18 to the second DAO.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        GuialiqMA o = null;
        if(rs != null && join != null) {
            String alias = null;
            // actual is the Join the previous DAO already took from the iterator. At the head of
            // the chain it is null, and the first Join is consumed here instead.
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new GuialiqMA();
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion"));	++index;
            o.setNoguia(rs.getString(alias + ".noguia"));	++index;
            o.setOrigen(rs.getInt(alias + ".origen"));	++index;
            o.setDestino(rs.getInt(alias + ".destino"));	++index;
            o.setFexp(rs.getDate(alias + ".fexp"));	++index;
            o.setFent(rs.getDate(alias + ".fent"));	++index;
            o.setCliente(rs.getString(alias + ".cliente"));	++index;
            o.setFlete(rs.getDouble(alias + ".flete"));	++index;
            o.setRecyman(rs.getDouble(alias + ".recyman"));	++index;
            o.setSeguro(rs.getDouble(alias + ".seguro"));	++index;
            o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));	++index;
            o.setIvaguia(rs.getDouble(alias + ".ivaguia"));	++index;
            o.setIvaret(rs.getDouble(alias + ".ivaret"));	++index;
            o.setCarga(rs.getDouble(alias + ".carga"));	++index;
            o.setDescarga(rs.getDouble(alias + ".descarga"));	++index;
            o.setToneladas(rs.getDouble(alias + ".toneladas"));	++index;
            o.setExtra(rs.getDouble(alias + ".extra"));	++index;
            // Taking the next Join advances the same iterator the caller holds, so each DAO in the
            // chain consumes one Join in list order.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Last DAO in the chain: it starts an empty map that each level above fills in.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
            return mc;
        } else {
            return null;
        }
    }

    /**
     * Builds a readable UPDATE holding only the columns whose values differ, used for lastQuery
     * after edit, and returns "" when nothing changed. It calls equals on before.getNoguia() and
     * before.getCliente(), so both must be non-null.
     */
    private String getShortUpdate(GuialiqMA before, GuialiqMA after) throws SQLException {
        ArrayList lista = new ArrayList();
        // The table name is concatenated directly here, not substituted through the #&tabla&#
        // marker.
        String temp = "UPDATE camiones.guialiq" + tabla + " SET ";
        if(before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if(!before.getNoguia().equals(after.getNoguia())) {
            temp += "noguia = ?, ";
            lista.add(after.getNoguia());
        }
        if(before.getOrigen() != after.getOrigen()) {
            temp += "origen = ?, ";
            lista.add(after.getOrigen());
        }
        if(before.getDestino() != after.getDestino()) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
        }
        // For a nullable date there are three cases. If before is non-null and differs from after
        // (including after null), the column is added. If both are null, the same reference, or
        // both non-null and equal, it is skipped. Only before null with after non-null reaches the
        // last branch, which also adds it.
        if(before.getFexp() != null && !before.getFexp().equals(after.getFexp())) {
            temp += "fexp = ?, ";
            lista.add(after.getFexp());
        } else if(before.getFexp() == after.getFexp() || before.getFexp() != null && after.getFexp() != null) {
        } else {
            temp += "fexp = ?, ";
            lista.add(after.getFexp());
        }
        if(before.getFent() != null && !before.getFent().equals(after.getFent())) {
            temp += "fent = ?, ";
            lista.add(after.getFent());
        } else if(before.getFent() == after.getFent() || before.getFent() != null && after.getFent() != null) {
        } else {
            temp += "fent = ?, ";
            lista.add(after.getFent());
        }
        if(!before.getCliente().equals(after.getCliente())) {
            temp += "cliente = ?, ";
            lista.add(after.getCliente());
        }
        // Doubles are compared exactly with !=, so 10.0 against 10.000001 counts as a change.
        if(before.getFlete() != after.getFlete()) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if(before.getRecyman() != after.getRecyman()) {
            temp += "recyman = ?, ";
            lista.add(after.getRecyman());
        }
        if(before.getSeguro() != after.getSeguro()) {
            temp += "seguro = ?, ";
            lista.add(after.getSeguro());
        }
        if(before.getOtraslineas() != after.getOtraslineas()) {
            temp += "otraslineas = ?, ";
            lista.add(after.getOtraslineas());
        }
        if(before.getIvaguia() != after.getIvaguia()) {
            temp += "ivaguia = ?, ";
            lista.add(after.getIvaguia());
        }
        if(before.getIvaret() != after.getIvaret()) {
            temp += "ivaret = ?, ";
            lista.add(after.getIvaret());
        }
        if(before.getCarga() != after.getCarga()) {
            temp += "carga = ?, ";
            lista.add(after.getCarga());
        }
        if(before.getDescarga() != after.getDescarga()) {
            temp += "descarga = ?, ";
            lista.add(after.getDescarga());
        }
        if(before.getToneladas() != after.getToneladas()) {
            temp += "toneladas = ?, ";
            lista.add(after.getToneladas());
        }
        if(before.getExtra() != after.getExtra()) {
            temp += "extra = ?, ";
            lista.add(after.getExtra());
        }
        // If the SET prefix is still unchanged, no column differed, so no statement is produced.
        if(temp.equals("UPDATE camiones.guialiq" + tabla + " SET ")) {
            return "";
        } else {
            // Drops the trailing ", " left by the last column, so "SET flete = ?, " becomes "SET
            // flete = ?". The key clause is then added, bound to after's key values.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idliquidacion = ? AND noguia = ?";
            lista.add(after.getIdliquidacion());
            lista.add(after.getNoguia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }
}
