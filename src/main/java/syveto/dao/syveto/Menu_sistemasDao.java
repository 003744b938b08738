/*
 * Reads and writes rows of the syveto.menu_sistemas table as Menu_sistemas objects. Each public
 * method opens its own connection to the injected server name and binds parameters to a prepared
 * statement. It closes the result set, statement and connection in a finally block, and on
 * SQLException it logs and returns -1 or null. Most methods first clear lastQuery and then store a
 * readable copy of the SQL they ran, so getLastQuery shows the most recent such call on this
 * instance. The join variant of findBy passes one result set through a chain of DAOs from the
 * injector, and that chain builds one ModelMap per row.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Menu_sistemas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Generico para acceder a la informacion del objeto Menu_sistemas.
 */
public class Menu_sistemasDao implements GenericDao<Menu_sistemas> {

    //Inject of new.
    protected Persistencia persistencia;
    //Nombre del servidor al que se conecta.
    protected String server;
    //The last query.
    protected String lastQuery = "";

    /**
     * Guice supplies the persistence helper and the server name bound as "Server13". Every method
     * passes that name to persistencia.connect and opens a new connection on each call.
     */
    @Inject
    public Menu_sistemasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text stored by the last call that set it. It is an empty string if that call
     * failed before the text was built, or if an edit changed no column.
     */
    public String getLastQuery() {
        return lastQuery;
    }


    //Insert.
    private static final String INSERT = "INSERT INTO syveto.menu_sistemas VALUES (null,?,?,?,?,?,?)";

    @Override
    public long create(Menu_sistemas o) {
        // The reset keeps a failed prepare from leaving the previous call's query in the log and
        // in getLastQuery.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Without RETURN_GENERATED_KEYS getGeneratedKeys would have nothing to read.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            // The statement has no column list, so the six placeholders follow the table's column
            // order. The bind order pid, idsistema, menu, link, orden, estatus must match that
            // order, and the first column receives null.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getPid());
            pp.setInt(i++, o.getIdsistema());
            pp.setString(i++, o.getMenu());
            pp.setString(i++, o.getLink());
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getEstatus());

            // The readable query is built before execution, so a failing insert still logs the
            // exact statement and values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // At this point key holds the affected-row count from executeUpdate, normally 1 for a
            // single insert.
            long key = ps.executeUpdate();
            //hago esto para retornar la llave.
            rs = ps.getGeneratedKeys();
            // When the driver returns a generated-key row, its first column replaces the row
            // count. Otherwise the caller receives the row count instead of an id.
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // After logging, control leaves the try block and the method returns -1, so callers
            // must treat a negative result as failure.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // The finally block closes the result set, then the statement, then the connection, on
            // both success and failure.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }


    //Update.
    private static final String UPDATE = "UPDATE syveto.menu_sistemas SET pid = ?, idsistema = ?, menu = ?, link = ?, orden = ?, estatus = ? WHERE idm = ?";

    @Override
    public int edit(Menu_sistemas obj) {
        this.lastQuery = "";
        //obtengo el original.
        Menu_sistemas original = this.find(obj);
        if (original != null) {
            Menu_sistemas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getPid());
                pp.setInt(i++, o.getIdsistema());
                pp.setString(i++, o.getMenu());
                pp.setString(i++, o.getLink());
                pp.setInt(i++, o.getOrden());
                pp.setInt(i++, o.getEstatus());
                // The idm is bound last because it fills the WHERE placeholder that follows the
                // six SET placeholders in UPDATE.
                pp.setInt(i++, o.getIdm());

                //le mando el query.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the number of rows matched or changed, depending on the
                // driver. This count is what edit returns.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    //si se ejecuto, guardo el update mas chico.
                    this.lastQuery = this.getShortUpdate(original, o);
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


    //Delete.
    private static final String DELETE = "DELETE FROM syveto.menu_sistemas WHERE idm = ? ";

    @Override
    public int remove(Menu_sistemas o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Only the idm of the argument is used. The other fields of o play no part in the
            // delete.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdm());

            //le mando el query.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // This returns the number of deleted rows, which is 0 when no row has that idm.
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


    //Select.
    private static final String FIND_BY_ID = "SELECT * FROM syveto.menu_sistemas WHERE idm = ? ";

    @Override
    public Menu_sistemas find(Menu_sistemas o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The lookup binds only the idm. All other fields of the argument are ignored.
            pp.setInt(i++, o.getIdm());

            //le mando el query.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The returned object is a new instance built from the row, not the argument, so
                // values in the argument that are not stored in the table are not carried over.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            // After logging, control reaches the final return null, the same result as a missing
            // row. Callers cannot tell the two cases apart.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    //JOINS... Know more about JoinBuilder. Pueden ser joins dinamicos, segun especifique JoinBuilder.
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.menu_sistemas";

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list at once, without opening a connection or
        // changing lastQuery.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the JoinBuilder text runs as is. With bound values, " WHERE " comes
            // before the prepared criteria. Otherwise the criteria text is appended directly, so
            // it must supply its own leading space and clause.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1 in list order, so the list must match
                    // the "?" markers in getPreparedCriteria one to one.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and no current join. The first
                // join's alias therefore names this table's columns, and getMapFromRS consumes the
                // remaining joins in order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    //Select
    @Override
    public List<Menu_sistemas> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Menu_sistemas o = null;
        List<Menu_sistemas> list = new ArrayList<Menu_sistemas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The clause is built the same way as in the join variant. A null builder selects
            // every row, as findAll relies on.
            if (cb == null) {
                ps = conn.prepareStatement("SELECT * FROM syveto.menu_sistemas");
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement("SELECT * FROM syveto.menu_sistemas WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement("SELECT * FROM syveto.menu_sistemas" + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM syveto.menu_sistemas WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = "SELECT * FROM syveto.menu_sistemas" + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = "SELECT * FROM syveto.menu_sistemas";
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads unqualified column labels, which match because the query
                // is a plain SELECT * on this table only.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // The result is an empty list when nothing matches. It is null only after an
            // SQLException.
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


    //Select
    @Override
    public List<Menu_sistemas> findAll() {
        // Passing null takes the branch that runs the unfiltered SELECT.
        return this.findBy(null);
    }


    //Cuento segun el query que me manden y le agrega el cb
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The query text is extended with the same three-way clause logic as findBy. The
            // caller's query must return the count in its first column.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            // The count is read from column 1 of the first row. It stays 0 if the query returns no
            // rows, and the method returns -1 only on an SQLException.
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


    //String.
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.menu_sistemas";

    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT has no WHERE clause, so the criteria logic above supplies the filter, or none
        // when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria this counts every row of the table.
        return getCount(null);
    }



    /**
     * Retorna la fecha actual de la bd.
     *
     * @return la fecha actual de la bd, o null si no se pudo obtener.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server rather than the JVM clock. lastQuery is not
            // reset or changed here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // The value is a java.sql.Timestamp returned under its Date supertype.
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }


    /**
     * Este metodo solo arma la entidad de la clase, no realiza consultas extra.
     *
     * @param rs El RS esperado.
     * @return la entidad armada, o null si el RS es null.
     * @throws SQLException
     */
    @Override
    public Menu_sistemas getEntityFromRS(ResultSet rs) throws SQLException {
        // The cursor is not moved here, so the caller must already have called rs.next() and
        // placed it on a row.
        Menu_sistemas o = null;
        if (rs != null) {
            o = new Menu_sistemas();
            // Columns are read by unqualified label. getInt returns 0 for SQL NULL, and getString
            // returns null.
            o.setIdm(rs.getInt("idm"));
            o.setPid(rs.getInt("pid"));
            o.setIdsistema(rs.getInt("idsistema"));
            o.setMenu(rs.getString("menu"));
            o.setLink(rs.getString("link"));
            o.setOrden(rs.getInt("orden"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }


    //Aqui pongo el codigo con todos los joins necesarios para armar la entidad.
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Menu_sistemas o = null;
        // The method returns null when the result set or the iterator is null. Otherwise it builds
        // a model for the current row.
        if (rs != null && join != null) {
            String alias = null;
            // A join handed in by the previous DAO in the chain supplies the alias. When none is
            // given, as on the first call from findBy, this DAO takes the next join from the
            // shared iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Menu_sistemas();
            // Every column is read through its alias-qualified label, such as "m.idm" for alias
            // "m". That keeps this table's values apart from the other tables' columns in the same
            // row.
            o.setIdm(rs.getInt(alias + ".idm"));
            // index counts the seven columns read here and is passed to the next DAO. The reads
            // themselves go by label, not by position.
            ++index;
            o.setPid(rs.getInt(alias + ".pid"));
            ++index;
            o.setIdsistema(rs.getInt(alias + ".idsistema"));
            ++index;
            o.setMenu(rs.getString(alias + ".menu"));
            ++index;
            o.setLink(rs.getString(alias + ".link"));
            ++index;
            o.setOrden(rs.getInt(alias + ".orden"));
            ++index;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            ++index;

            // The iterator is shared along the whole chain. With joins [m, s], this DAO reads the
            // m columns, the s DAO reads the s columns and creates the empty map because no join
            // remains, then each DAO adds its model as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    //creo un nuevo modelmap en base al siguiente join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            //agrego el modelo de este dao.
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Builds a loggable UPDATE naming only the columns that differ. Strings are compared with
     * Objects.equals so nulls compare without error. For example, if only menu changed: "UPDATE
     * syveto.menu_sistemas SET menu = ? WHERE idm = ?" with values [new menu, idm].
     */
    private String getShortUpdate(Menu_sistemas before, Menu_sistemas after) throws SQLException {
        // lista collects the new values in the same order as the placeholders appended to temp, so
        // the two stay aligned when the readable query is built.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.menu_sistemas SET ";
        if (before.getIdm() != after.getIdm()) {
            temp += "idm = ?, ";
            lista.add(after.getIdm());
        }
        if (before.getPid() != after.getPid()) {
            temp += "pid = ?, ";
            lista.add(after.getPid());
        }
        if (before.getIdsistema() != after.getIdsistema()) {
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if (!Objects.equals(before.getMenu(), after.getMenu())) {
            temp += "menu = ?, ";
            lista.add(after.getMenu());
        }
        if (!Objects.equals(before.getLink(), after.getLink())) {
            temp += "link = ?, ";
            lista.add(after.getLink());
        }
        if (before.getOrden() != after.getOrden()) {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        //quito comas y agrego donde.
        if (!temp.equals("UPDATE syveto.menu_sistemas SET ")) {
            // This removes the trailing ", " left by the last column that differed.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idm = ?";
            // The idm is added last to fill the WHERE placeholder that follows all the SET
            // placeholders.
            lista.add(after.getIdm());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
