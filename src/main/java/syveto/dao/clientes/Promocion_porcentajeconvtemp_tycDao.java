/*
 * Maps rows of the clientes.promocion_porcentajeconvtemp_tyc table to
 * Promocion_porcentajeconvtemp_tyc objects and back through JDBC, using the connection named by
 * the injected server. Each database method opens its own connection from Persistencia, prepares
 * either a fixed statement or one built from criteria, and closes statement, result set and
 * connection in its finally block. Rows are addressed by five key columns: idconvenio,
 * versionconv, idpromocion, idcampo and idpersonalmod. Most methods reset lastQuery and then store
 * the executed SQL with its values inlined, so a caller can read it after the call. SQL errors are
 * logged and turned into -1 or null returns instead of being thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_porcentajeconvtemp_tyc;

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

public class Promocion_porcentajeconvtemp_tycDao implements GenericDao<Promocion_porcentajeconvtemp_tyc> {

    /**
     * Source of connections; every method asks it for a fresh connection and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the "Server13" binding.
     */
    protected String server;
    /**
     * Text of the most recent statement with its values filled in, used in error logs and read
     * through getLastQuery. It is instance state, so calls running at the same time on one DAO
     * overwrite each other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_porcentajeconvtemp_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_porcentajeconvtemp_tyc";
    /**
     * DELETE uses the same five key placeholders in the same order, so find and remove bind keys
     * identically.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_porcentajeconvtemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ? ";
    /**
     * The nine unnamed placeholders follow the table's column order: idconvenio, versionconv,
     * idpromocion, idcampo, porcentaje, clase, idpersonalmod, fecha, hora. create binds in exactly
     * that order.
     */
    private static final String INSERT = "INSERT INTO clientes.promocion_porcentajeconvtemp_tyc VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.promocion_porcentajeconvtemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ? ";
    /**
     * Only the four non-key columns are written. Binding order is the four SET values first, then
     * the five keys.
     */
    private static final String UPDATE = "UPDATE clientes.promocion_porcentajeconvtemp_tyc SET porcentaje = ?, clase = ?, fecha = ?, hora = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ?"; 

    /**
     * Built by Guice, which supplies the persistence layer and the server name.
     */
    @Inject
    public Promocion_porcentajeconvtemp_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a failed call this holds whatever text was built before the failure, or "" if none was
     * built. After an edit on a missing row it holds the lookup query from find.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the count reported by executeUpdate for the INSERT, or -1 if an SQLException was
     * logged.
     */
    @Override
    public long create(Promocion_porcentajeconvtemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdconvenio());
             pp.setInt(i++, o.getVersionconv());
             pp.setInt(i++, o.getIdpromocion());
             pp.setInt(i++, o.getIdcampo());
             pp.setDouble(i++, o.getPorcentaje());
             pp.setInt(i++, o.getClase());
             pp.setInt(i++, o.getIdpersonalmod());
             // java.util dates are converted to java.sql.Date and Time through their millisecond
             // value, and a null date is bound as SQL NULL.
             pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
             pp.setTime(i++, o.getHora()!= null ? new Time(o.getHora().getTime()) : null);

            // lastQuery is built before executing, so the catch block can log the values that were
            // sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Reads the stored row by key first. If find returns null, no UPDATE is issued and -1 is
     * returned.
     */
    @Override
    public int edit(Promocion_porcentajeconvtemp_tyc obj) {
        lastQuery = "";
        Promocion_porcentajeconvtemp_tyc original = find(obj);
       
        if (original != null) {
            Promocion_porcentajeconvtemp_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
             // Order must match UPDATE: porcentaje, clase, fecha and hora, then the five WHERE
             // keys.
             pp.setDouble(i++, o.getPorcentaje());
             pp.setInt(i++, o.getClase());
             pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
             pp.setTime(i++, o.getHora()!= null ? new Time(o.getHora().getTime()) : null);

                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcampo());
              
                pp.setInt(i++, o.getIdpersonalmod());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the reduced statement from getShortUpdate,
                // which holds only changed columns. If nothing changed, lastQuery becomes "".
                if(key >=0)lastQuery = getShortUpdate(original,o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes the row matching all five keys and returns the affected count (0 if none matched),
     * or -1 after a logged SQLException.
     */
    @Override
    public int remove(Promocion_porcentajeconvtemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
             pp.setInt(i++, o.getVersionconv());
             pp.setInt(i++, o.getIdpromocion());
             pp.setInt(i++, o.getIdcampo());
              pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns a new object built from the first matching row; the caller's object is not modified.
     * Returns null when no row matches or an SQLException is logged.
     */
    @Override
    public Promocion_porcentajeconvtemp_tyc find(Promocion_porcentajeconvtemp_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
             pp.setInt(i++, o.getIdconvenio());
             pp.setInt(i++, o.getVersionconv());
             pp.setInt(i++, o.getIdpromocion());
             pp.setInt(i++, o.getIdcampo());
             pp.setInt(i++, o.getIdpersonalmod());
             lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder returns an empty list without opening a connection.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap o = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // There are three shapes. Without criteria the join SQL runs alone. With a non-empty
            // value list, " WHERE " and the prepared criteria are appended. Otherwise the criteria
            // text is appended with no separator, so it must carry its own leading space and
            // keywords.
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
                    // Values are bound in list order to placeholders 1..n, so their order must
                    // match the placeholders in getPreparedCriteria.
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
                // Each row starts with a fresh iterator over the join list and index 1, so every
                // row walks the whole join chain again.
                o = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three statement shapes as the join variant, built on FIND_BY_BASE. Returns an empty
     * list when no rows match and null after a logged SQLException.
     */
    @Override
    public List<Promocion_porcentajeconvtemp_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_porcentajeconvtemp_tyc o = null;
        List<Promocion_porcentajeconvtemp_tyc> list = new ArrayList<>();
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

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null criteria runs FIND_BY_BASE unfiltered, returning every row.
     */
    @Override
    public List<Promocion_porcentajeconvtemp_tyc> findAll() {
        return findBy(null);
    }

    /**
     * query is the COUNT prefix that criteria are appended to. The result is the first column of
     * the first row: 0 if no row comes back, -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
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
            if (rs.next()) {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of this table matching cb; a null cb counts every row.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp; Timestamp extends java.util.Date.
     * Returns null on error or when no row comes back, and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column name, so the caller must already have moved the
     * cursor with next(). A null result set gives null.
     */
    @Override
    public Promocion_porcentajeconvtemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Promocion_porcentajeconvtemp_tyc o = null;
        if (rs != null) {
            o = new Promocion_porcentajeconvtemp_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setClase(rs.getInt("clase"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            // JDBC returns null for SQL NULL dates and times, while getInt and getDouble return 0
            // for NULL numbers.
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Promocion_porcentajeconvtemp_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO in the chain calls this one, actual is that DAO's Join and supplies
            // the alias. On the first call actual is null, so the first Join in the iterator is
            // consumed to get this table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Promocion_porcentajeconvtemp_tyc();
            // Columns are read by labels of the form alias.column, so the join SQL must expose
            // them under those names.
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
             // index counts the nine columns read here, for example from 1 to 10, and is passed on
             // to the next DAO. It is not used for reading in this method.
             index++;
             o.setVersionconv(rs.getInt(alias + ".versionconv"));
             index++;
             o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
             index++;
             o.setIdcampo(rs.getInt(alias + ".idcampo"));
             index++;
             o.setPorcentaje(rs.getDouble(alias + ".porcentaje"));
             index++;
             o.setClase(rs.getInt(alias + ".clase"));
             index++;
             o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
             index++;
             o.setFecha(rs.getDate(alias + ".fecha"));
             index++;
             o.setHora(rs.getTime(alias + ".hora"));
             index++;
             

            // Each remaining Join is handled by its own DAO, obtained from the injector, which
            // reads its columns from the same row and continues down the iterator. The last DAO in
            // the chain creates the map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join with no DAO class aborts the row. findBy(cb, jb) catches this and
                    // returns null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            // Models are added while the recursion unwinds, so the deepest join is added first and
            // this table's object, under its alias, is added after it.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE, with values inlined, that lists only the columns that differ between
     * before and after, for use in lastQuery. The key columns in its WHERE clause are taken from
     * after.
     */
    private String getShortUpdate(Promocion_porcentajeconvtemp_tyc before, Promocion_porcentajeconvtemp_tyc after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.promocion_porcentajeconvtemp_tyc SET ";

        // Numeric fields are compared with != on their primitive values.
        if (before.getIdconvenio()!= after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio() );
        }
        if (before.getVersionconv()!= after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv() );
        }
        if (before.getIdpromocion()!= after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion() );
        }
        if (before.getIdcampo()!= after.getIdcampo()) {
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo() );
        }
        if (before.getPorcentaje()!= after.getPorcentaje()) {
            temp += "porcentaje = ?, ";
            lista.add(after.getPorcentaje() );
        }
        if (before.getClase()!= after.getClase()) {
            temp += "clase = ?, ";
            lista.add(after.getClase() );
        }
        if (before.getIdpersonalmod()!= after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod() );
        }
        // A null-safe comparison. When before is non-null, equals catches both changed values and
        // after being null. The else branch catches before null with after non-null. When both are
        // null, neither branch adds the column.
        if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha() );
        } else if (before.getFecha()!= after.getFecha() && (before.getFecha()== null || after.getFecha()== null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha() );
        }
        if (before.getHora()!= null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora() );
        } else if (before.getHora()!= after.getHora() && (before.getHora()== null || after.getHora()== null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora() );
        }
        
        // If at least one column changed, the trailing ", " is cut off with substring(length - 2)
        // before the key clause is appended.
        if (!temp.equals("UPDATE clientes.promocion_porcentajeconvtemp_tyc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? AND idpersonalmod = ?";
            lista.add(after.getIdconvenio() );
            lista.add(after.getVersionconv() );
                lista.add(after.getIdpromocion() );
                lista.add(after.getIdcampo() );
                

                lista.add(after.getIdpersonalmod() );
            // For example, with only porcentaje changing from 10.0 to 12.5, the result is "UPDATE
            // ... SET porcentaje = ? WHERE idconvenio = ? ..." rendered with 12.5 followed by the
            // five key values.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            return "";
        }
        
    }


}
