/*
 * Data access for the clientes.etiqueta_cliente table, keyed by the pair idcliente and idoficina,
 * mapping its six columns to and from Etiqueta_cliente objects. Each public method opens its own
 * connection through persistencia using the injected server name, runs one prepared statement and
 * closes the statement, result set and connection in a finally block. Optional criteria from a
 * CriteriaBuilder are appended to a base SELECT or COUNT, and join queries from a JoinBuilder are
 * mapped row by row through a chain of getMapFromRS calls across the joined DAOs. Every call first
 * clears and then records the rendered SQL in lastQuery, and SQL errors are logged and turned into
 * -1 or null instead of being thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Etiqueta_cliente;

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
 * Implementing GenericDao lets other DAOs reach this class through the injector and call
 * getMapFromRS on it when this table appears inside a join.
 */
public class Etiqueta_clienteDao implements GenericDao<Etiqueta_cliente>
{

    /**
     * Built by Guice, which supplies the value bound under the name "Server13" as the server
     * string passed to persistencia.connect on every call.
     */
    @Inject
    public Etiqueta_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    protected Persistencia persistencia;

    protected String server;

    /**
     * Holds the rendered SQL of the most recent call on this instance, so reading it after a call
     * shows that call's query unless another call on the same instance ran in between.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.etiqueta_cliente";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.etiqueta_cliente";
    /**
     * The two placeholders form the composite key; find, remove and the UPDATE WHERE clause all
     * bind idcliente first and idoficina second.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.etiqueta_cliente WHERE idcliente = ? AND idoficina = ? ";

    /**
     * Positional insert with no column list, so the six values must be bound in the table's column
     * order: idcliente, idoficina, etiqueta, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.etiqueta_cliente VALUES "
    + "(?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM clientes.etiqueta_cliente WHERE idcliente = ? AND idoficina = ? ";

    /**
     * The four SET placeholders come before the two key placeholders, which is why edit binds
     * etiqueta, idpersonal, fechamod and horamod before idcliente and idoficina.
     */
    private static final String UPDATE = "UPDATE clientes.etiqueta_cliente SET "
    + "etiqueta = ?, idpersonal = ?, fechamod = ?, horamod = ? "
    + "WHERE idcliente = ? AND idoficina = ?";

    /**
     * Inserts one row and returns the count reported by executeUpdate, normally 1, or -1 when an
     * SQLException was logged.
     */
    @Override
    public long create(Etiqueta_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEtiqueta());
            pp.setInt(i++, o.getIdpersonal());
            // The model's dates are converted to java.sql.Date and java.sql.Time through their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long  key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the row only if find locates it first, returning -1 when it is missing or the update
     * fails, otherwise the affected row count.
     */
    @Override
    public int edit(Etiqueta_cliente obj) {
        lastQuery = "";
        // The stored row is kept so getShortUpdate can compare it with the new values; find also
        // overwrites lastQuery with its SELECT, which the UPDATE text replaces below.
        Etiqueta_cliente original = find(obj);
        if (original != null) {
            Etiqueta_cliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEtiqueta());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int  key = ps.executeUpdate();
                // Since executeUpdate never returns a negative count, this branch runs after every
                // successful update, so lastQuery ends as the shorter diff-only UPDATE, or as an
                // empty string when no field changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o); // Es importante agregar esta línea después de que se ejecuta el UPDATE
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the composite key and returns the number of rows removed, 0 when none matched, or
     * -1 on error.
     */
    @Override
    public int remove(Etiqueta_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++,o.getIdcliente());
            pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up one row by idcliente and idoficina; null means either no match or a logged error,
     * and only the first row is read.
     */
    @Override
    public Etiqueta_cliente find(Etiqueta_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // The cursor must be advanced before getEntityFromRS, which reads the current row
            // without moving it.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SQL from the JoinBuilder with optional criteria and returns one ModelMap per
     * row, each holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With criteria values present the criteria text is prefixed by " WHERE "; with no
            // values it is appended as it stands, and with no CriteriaBuilder the join SQL runs
            // alone.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            /**
             * En este momento de prepara el PreparedStatment con las
             * preferencias del CriteriaBuilder y JoinBuilder
             */
            int i = 1;
            // Values are bound to placeholders 1, 2, 3 and so on in list order, so the list must
            // follow the placeholder order in getPreparedCriteria.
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
            while (rs.next()) {
                // A fresh iterator over the join list is passed for each row and index starts at
                // 1, so the mapping chain starts again from the first join on every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            // Exception is caught here because getMapFromRS can also throw InstantiationException,
            // IllegalAccessException and the RuntimeException for a join with no DAO class.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Returning null on failure lets callers tell an error apart from an empty list of
        // matches.
        return null;
    }

    /**
     * Same criteria handling as the join version, but against SELECT * on this table alone and
     * mapped straight to entities.
     */
    @Override
    public List<Etiqueta_cliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Etiqueta_cliente o = null;
        List<Etiqueta_cliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            /**
             * En este momento de prepara el PreparedStatment con las
             * preferencias del CriteriaBuilder
             */
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passing null criteria runs FIND_BY_BASE with no WHERE clause, returning every row or null on
     * error.
     */
    @Override
    public List<Etiqueta_cliente> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given COUNT query with optional criteria appended in the same three ways as findBy
     * and returns the first column of the first row.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // If the query yields no row the count stays 0; -1 is returned only after a logged
            // SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table that match the criteria; null criteria counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        String query = GET_COUNT;
        return getCount(cb, query);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result is the server's clock, returned as a
     * java.sql.Timestamp typed as java.util.Date, or null on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String select = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(select);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = null;
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, select, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds an entity from the row the cursor is on, reading columns by name; following JDBC, SQL
     * NULL in an integer column becomes 0.
     */
    @Override
    public Etiqueta_cliente getEntityFromRS(ResultSet rs) throws SQLException {
        Etiqueta_cliente o = null;
        if (rs != null) {
            o = new Etiqueta_cliente();
            o.setIdcliente( rs.getInt("idcliente") );
            o.setIdoficina( rs.getString("idoficina") );
            o.setEtiqueta( rs.getInt("etiqueta") );
            o.setIdpersonal( rs.getInt("idpersonal") );
            o.setFechamod( rs.getDate("fechamod") );
            o.setHoramod( rs.getTime("horamod") );
            return o;
        }
        return null;
    }

    /**
     * Maps this table's part of one joined row and then hands the same iterator to the next join's
     * DAO, so each DAO in the chain consumes one join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Etiqueta_cliente o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first DAO in the chain is called with actual null and takes the first join from
            // the iterator; later DAOs receive their join as actual, and the iterator has already
            // moved past it.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Etiqueta_cliente();
            // Columns are read by alias-qualified labels, for example alias e gives "e.idcliente",
            // so the join SQL must expose its columns under those labels.
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index grows by one per column, six in all, so a call starting at 1 passes 7 to the
            // next DAO even though values here are read by name.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setEtiqueta(rs.getInt(alias + ".etiqueta"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Only the last DAO in the chain creates the ModelMap; each earlier DAO adds its model
            // after the recursive call returns, so the map ends with every alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved through the injector from the class stored in the join,
                // so that class must be bound in the injector.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Regresa el query final con el formato UPDATE idtabla SET campo =
     * 'value_final' WHERE idtabla = 'value_id_table';
     *
     * Si el valor del campo antes de la modificación y el posterior, son iguales, la
     * sección del update de ese campo no se agregara al query.
     *
     * Se usa el update de prepareStatement
     */
    private String getShortUpdate(Etiqueta_cliente before, Etiqueta_cliente after) throws SQLException {
        // Builds a SET clause only for the columns that differ between before and after, then
        // renders it with its values; for example only etiqueta changing from 3 to 5 gives SET
        // etiqueta = ? bound to 5, followed by the two key values.
        java.util.ArrayList<Object> lista = new java.util.ArrayList<>();
        String temp = "UPDATE clientes.etiqueta_cliente SET ";
        if ( before.getIdcliente() != after.getIdcliente() ) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // before must have a non-null idoficina, since equals is called on it.
        if ( !before.getIdoficina().equals( after.getIdoficina() ) ) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if ( before.getEtiqueta() != after.getEtiqueta() ) {
            temp += "etiqueta = ?, ";
            lista.add(after.getEtiqueta());
        }
        if ( before.getIdpersonal() != after.getIdpersonal() ) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Date comparison covers nulls in both directions: a non-null before that differs from
        // after, including a null after, takes the first branch, null before with a non-null after
        // takes the second, and both null adds nothing.
        if ( ( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod() ) ) ) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ( ( before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod() ) ) ) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Comparing with the bare prefix detects that no column changed.
        if ( !temp.equals("UPDATE clientes.etiqueta_cliente SET ") ) {
            // Removes the trailing ", " left by the last added column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ? AND idoficina = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string signals that the update changed no column values.
        return "";
    }

}
