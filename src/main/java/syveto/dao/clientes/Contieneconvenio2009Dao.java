/*
 * Reads and writes rows of the table clientes.contieneconvenio2009, where a row is identified by
 * five columns: iddestinoconvenio, tipomedida, idempaque, tipounidad and contenido. Each public
 * method opens its own connection through Persistencia for the injected server name, binds
 * parameters through PreparedParams, and closes statement, result set and connection in its
 * finally block. SQL failures are logged and returned as -1 or null rather than thrown. Most
 * methods overwrite the shared lastQuery field with a readable copy of their SQL and its values,
 * so getLastQuery must be read right after the call it should describe. edit depends on find, and
 * findBy with a JoinBuilder chains getMapFromRS across other DAOs to fill one ModelMap per row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Contieneconvenio2009;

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

public class Contieneconvenio2009Dao implements GenericDao<Contieneconvenio2009> {
    /**
     * Supplies connections; every method asks it for a fresh one by the server name and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Holds the SQL of the most recent statement with its values filled in, for logging and for
     * callers. Most methods reset it to "" first, so a failure before binding leaves it empty.
     * getCurrentDate never changes it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.contieneconvenio2009";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.contieneconvenio2009";
    /**
     * The five key columns, in the same order as the setter calls in find and remove; DELETE uses
     * the identical WHERE clause.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.contieneconvenio2009 WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND contenido = ? ";
    /**
     * No column list, so the ten values bind by position: create must set them in the table's own
     * column order, key columns first.
     */
    private static final String INSERT = "INSERT INTO clientes.contieneconvenio2009 VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.contieneconvenio2009 WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND contenido = ? ";
    /**
     * The five non-key columns come first and the key columns follow in WHERE, so edit binds
     * parameters 1 to 5 from the new values and 6 to 10 from the key.
     */
    private static final String UPDATE = "UPDATE clientes.contieneconvenio2009 SET flete = ?, fleteexpress = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND contenido = ?";

    @Inject
    public Contieneconvenio2009Dao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Contieneconvenio2009 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getContenido());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getFleteexpress());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are copied to java.sql.Date and java.sql.Time through their
            // millisecond value; a null date or time is passed on as null.
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before executing, so the log written in the catch block shows the exact
            // statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);

        }
    }

    @Override
    public int edit(Contieneconvenio2009 obj) {
        this.lastQuery = "";
        // The current row is loaded by the key of obj. It returns null both when no row matches
        // and when the lookup fails, and either case makes edit return -1 without updating.
        Contieneconvenio2009 original = this.find(obj);
        if (original == null) {
            return -1;
        } else {
            Contieneconvenio2009 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);

            int result;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getFleteexpress());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIddestinoconvenio());
                pp.setInt(i++, o.getTipomedida());
                pp.setInt(i++, o.getIdempaque());
                pp.setInt(i++, o.getTipounidad());
                pp.setString(i++, o.getContenido());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                // A count of 0 means the row vanished between find and this update; the count is
                // still returned as is.
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery is replaced by the shorter UPDATE that lists only the changed columns.
                // It becomes "" when nothing changed.
                if (key >= 0) {
                    this.lastQuery = this.getShortUpdate(original, o);
                    return key;
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
                result = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }

            return result;
        }
    }

    @Override
    public int remove(Contieneconvenio2009 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        int result;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getContenido());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
            result = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return result;
    }

    @Override
    public Contieneconvenio2009 find(Contieneconvenio2009 o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddestinoconvenio());
            pp.setInt(i++, o.getTipomedida());
            pp.setInt(i++, o.getIdempaque());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getContenido());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // Only the first matching row is mapped; any further rows are ignored.
            o = this.getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        } else {
            this.lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                // Three ways to build the SQL. Without a cb the join text runs alone. If cb has
                // values, " WHERE " is put before the criteria. If its value list is null or
                // empty, the criteria are appended as they are, so they must carry their own
                // leading space and keyword, for example " ORDER BY ...".
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

                int i = 1;
                // Values bind in list order from parameter 1, and must match the placeholders in
                // getPreparedCriteria one to one.
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        Iterator it = cb.getValuesList().iterator();

                        while(it.hasNext()) {
                            Object value = it.next();
                            ps.setObject(i++, value);
                        }

                        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                    } else {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    this.lastQuery = jb.toString();
                }

                for (rs = ps.executeQuery(); rs.next(); ) {
                    // Each row gets a fresh iterator over the join list, so alias resolution
                    // starts again at the first join; the starting column index is 1.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }

                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
        }
    }

    @Override
    public List<Contieneconvenio2009> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Contieneconvenio2009 o = null;
        List<Contieneconvenio2009> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();

                    while(it.hasNext()) {
                        Object value = it.next();
                        ps.setObject(i++, value);
                    }

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }

            for (rs = ps.executeQuery(); rs.next(); ) {
                // Rows are mapped by plain column names, since FIND_BY_BASE selects from this
                // table alone.
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Contieneconvenio2009> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);

        int result;
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator it = cb.getValuesList().iterator();

                    while(it.hasNext()) {
                        Object value = it.next();
                        ps.setObject(i++, value);
                    }

                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }

            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, this.lastQuery, Thread.currentThread().getStackTrace());
            result = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }

        return result;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, filtered by cb when one is given.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);

        java.util.Date result;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            result = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return result;
    }

    @Override
    public Contieneconvenio2009 getEntityFromRS(ResultSet rs) throws SQLException {
        Contieneconvenio2009 o = null;
        if (rs != null) {
            o = new Contieneconvenio2009();
            o.setIddestinoconvenio(rs.getInt("iddestinoconvenio"));
            o.setTipomedida(rs.getInt("tipomedida"));
            o.setIdempaque(rs.getInt("idempaque"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setContenido(rs.getString("contenido"));
            o.setFlete(rs.getDouble("flete"));
            o.setFleteexpress(rs.getDouble("fleteexpress"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Contieneconvenio2009 o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain calls this one; on the first call the
            // alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Contieneconvenio2009();
            o.setIddestinoconvenio(rs.getInt(alias+".iddestinoconvenio"));
            // index rises by one per mapped column (10 here) and is passed on to the next DAO; the
            // reads themselves go by label, not by position.
            index++;
            o.setTipomedida(rs.getInt(alias+".tipomedida"));
            index++;
            o.setIdempaque(rs.getInt(alias+".idempaque"));
            index++;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));
            index++;
            o.setContenido(rs.getString(alias+".contenido"));
            index++;
            o.setFlete(rs.getDouble(alias+".flete"));
            index++;
            o.setFleteexpress(rs.getDouble(alias+".fleteexpress"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // Taking the next join advances the shared iterator, so each joined DAO sees only the
            // joins after its own.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // The DAO class named by the join is created through the Guice injector, so that
                // class must be bindable there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join,j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE that sets only the columns whose values differ between before (the
     * stored row) and after (the requested values), followed by the key WHERE clause. DBUtils
     * fills in the values. It is used only for lastQuery and is never executed. Example: only
     * flete differs, 10.0 to 12.5, giving "SET flete = ? WHERE ..." with 12.5 and then the five
     * key values.
     */
    private String getShortUpdate(Contieneconvenio2009 before, Contieneconvenio2009 after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.contieneconvenio2009 SET ";
        // int and double fields compare with !=; contenido compares with equals, so
        // before.getContenido() is expected to be non-null.
        if (before.getIddestinoconvenio() != after.getIddestinoconvenio()) {
            temp = temp + "iddestinoconvenio = ?, ";
            lista.add(after.getIddestinoconvenio());
        }

        if (before.getTipomedida() != after.getTipomedida()) {
            temp = temp + "tipomedida = ?, ";
            lista.add(after.getTipomedida());
        }

        if (before.getIdempaque() != after.getIdempaque()) {
            temp = temp + "idempaque = ?, ";
            lista.add(after.getIdempaque());
        }

        if (before.getTipounidad() != after.getTipounidad()) {
            temp = temp + "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }

        if (!before.getContenido().equals(after.getContenido())) {
            temp = temp + "contenido = ?, ";
            lista.add(after.getContenido());
        }

        if (before.getFlete() != after.getFlete()) {
            temp = temp + "flete = ?, ";
            lista.add(after.getFlete());
        }

        if (before.getFleteexpress() != after.getFleteexpress()) {
            temp = temp + "fleteexpress = ?, ";
            lista.add(after.getFleteexpress());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null old date that differs, including a new null. The else
        // branch fires only when the old date is null and the new one is not, because equal
        // non-null dates fail both tests.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same null-aware comparison as for fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If the text still equals the bare prefix, no column changed and "" is returned.
        if (!temp.equals("UPDATE clientes.contieneconvenio2009 SET ")) {
            // Removes the trailing ", " left by the last column added, so "SET flete = ?, "
            // becomes "SET flete = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE iddestinoconvenio = ? AND tipomedida = ? AND idempaque = ? AND tipounidad = ? AND contenido = ?";
            // The key values are appended after the changed values so they match the order of the
            // placeholders in the WHERE clause.
            lista.add(after.getIddestinoconvenio());
            lista.add(after.getTipomedida());
            lista.add(after.getIdempaque());
            lista.add(after.getTipounidad());
            lista.add(after.getContenido());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } else {
            return "";
        }
    }
}
