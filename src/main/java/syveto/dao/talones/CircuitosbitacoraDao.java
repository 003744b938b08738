/*
 * Reads and writes rows of the talones.circuitosbitacora table through JDBC. Each row maps to a
 * Circuitosbitacora with the idbitacora key plus fourteen data columns. Every public database
 * operation opens its own connection from the injected Persistencia for the configured server,
 * binds parameters in column order and closes the result set, statement and connection in a
 * finally block. Most operations clear lastQuery and then store a readable form of the statement
 * they run. SQL failures are logged and returned as -1 or null, while join-based reads chain
 * getMapFromRS across the DAO of each join to fill one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Circuitosbitacora;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * GenericDao con la implementacion de de los metodos para la entidad 'circuitosbitacora'
 *
 */
public class CircuitosbitacoraDao implements GenericDao<Circuitosbitacora> {

    /**
     * Instancia de Persistencia utilizada para realizar la conexion a BD
     */
    protected Persistencia persistencia;

    /**
     * Server a utilizar
     */
    protected String server;

    /**
     * Ultima query ejecutada por el Dao
     */
    protected String lastQuery = "";

    //Queries..
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.circuitosbitacora";
    /**
     * Base query for findBy: the criteria text is appended after " WHERE " when the criteria carry
     * values, and appended directly otherwise.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.circuitosbitacora";
    private static final String FIND_BY_ID = "SELECT * FROM talones.circuitosbitacora WHERE idbitacora = ? ";
    /**
     * The leading null lets the database assign idbitacora, and the fourteen placeholders follow
     * the table's column order, so create must bind its values in exactly this order.
     */
    private static final String INSERT = "INSERT INTO talones.circuitosbitacora VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.circuitosbitacora WHERE idbitacora = ? ";
    /**
     * All fourteen data columns are rewritten on every edit, and the key is bound as the fifteenth
     * parameter for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE talones.circuitosbitacora SET idruta = ?, idclasificacion = ?, titulo = ?, contenido = ?, fechamod = ?, tipo = ?, idpersonal = ?, respuesta = ?, respuestaleido = ?, bitacorarel = ?, tareaspendientes = ?, observaciones = ?, solucion = ?, estatusbitacora = ? WHERE idbitacora = ?";
    
    /**
     * Guice supplies the connection source and the server name bound under "Server23", which every
     * method passes to persistencia.connect.
     */
    @Inject
    public CircuitosbitacoraDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Circuitosbitacora o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;

        try {
            // Generated keys are requested so the idbitacora assigned in place of the leading null
            // can be read back after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            pp = new PreparedParams(ps);

            // JDBC parameter positions start at 1; i advances once per value, so reordering these
            // calls shifts every following column.
            int i = 1;            
            pp.setInt(i++, o.getIdruta());
            pp.setLong(i++, o.getIdclasificacion());
            pp.setString(i++, o.getTitulo());
            pp.setString(i++, o.getContenido());
            // The entity's date is converted through its millisecond value, and a null fechamod is
            // bound as null rather than causing an exception.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getRespuesta());
            pp.setInt(i++, o.getRespuestaleido());
            pp.setLong(i++, o.getBitacorarel());
            pp.setString(i++, o.getTareaspendientes());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getSolucion());
            pp.setInt(i++, o.getEstatusbitacora());

            // lastQuery is filled before execution so that, if the insert fails, the log entry
            // shows the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count; it is replaced by the generated id only if the
            // driver returns a key row, otherwise the count (1 for a single-row insert) is
            // returned.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells callers the insert failed, since a successful call returns an id or a
            // positive count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Circuitosbitacora obj) {
        lastQuery = "";
        // The current row is loaded by the argument's idbitacora before updating; if none exists
        // the method returns -1 without sending an UPDATE, and the loaded row is later diffed to
        // build lastQuery.
        Circuitosbitacora original = find(obj);
        if (original != null) {
            Circuitosbitacora o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            PreparedParams pp;

            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getIdruta());
                pp.setLong(i++, o.getIdclasificacion());
                pp.setString(i++, o.getTitulo());
                pp.setString(i++, o.getContenido());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getRespuesta());
                pp.setInt(i++, o.getRespuestaleido());
                pp.setLong(i++, o.getBitacorarel());
                pp.setString(i++, o.getTareaspendientes());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getSolucion());
                pp.setInt(i++, o.getEstatusbitacora());

                // The key goes last, matching the position of "idbitacora = ?" at the end of
                // UPDATE.
                pp.setLong(i++, o.getIdbitacora());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate returns zero or more on success, so this always runs after a
                // completed update, replacing the full statement with one that lists only changed
                // columns, or with "" when nothing changed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated, which is 0 if the row was deleted between
                // the find above and this update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Circuitosbitacora o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdbitacora());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Circuitosbitacora find(Circuitosbitacora o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdbitacora());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without opening a connection.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // The WHERE keyword is added only when the criteria carry bound values; with no
                // values the criteria text is appended to the join query as it stands.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must line up with the
                    // placeholders in the prepared criteria text.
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
                // A fresh iterator over the join list is passed for each row, so the first join's
                // alias always names this table's columns and later joins are handled by their own
                // DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Circuitosbitacora> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Circuitosbitacora o = null;
        List<Circuitosbitacora> list = new ArrayList<Circuitosbitacora>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Circuitosbitacora> findAll() {
        return findBy(null);
    }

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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match the criteria, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Circuitosbitacora getEntityFromRS(ResultSet rs) throws SQLException {
        Circuitosbitacora o = null;
        if (rs != null) {
            o = new Circuitosbitacora();
            o.setIdbitacora(rs.getLong("idbitacora"));
            o.setIdruta(rs.getInt("idruta"));
            o.setIdclasificacion(rs.getLong("idclasificacion"));
            o.setTitulo(rs.getString("titulo"));
            o.setContenido(rs.getString("contenido"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setRespuesta(rs.getString("respuesta"));
            o.setRespuestaleido(rs.getInt("respuestaleido"));
            o.setBitacorarel(rs.getLong("bitacorarel"));
            o.setTareaspendientes(rs.getString("tareaspendientes"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setSolucion(rs.getString("solucion"));
            o.setEstatusbitacora(rs.getInt("estatusbitacora"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Circuitosbitacora o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Circuitosbitacora();
            o.setIdbitacora(rs.getLong(alias + ".idbitacora"));
            index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));
            index++;
            o.setIdclasificacion(rs.getLong(alias + ".idclasificacion"));
            index++;
            o.setTitulo(rs.getString(alias + ".titulo"));
            index++;
            o.setContenido(rs.getString(alias + ".contenido"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setRespuesta(rs.getString(alias + ".respuesta"));
            index++;
            o.setRespuestaleido(rs.getInt(alias + ".respuestaleido"));
            index++;
            o.setBitacorarel(rs.getLong(alias + ".bitacorarel"));
            index++;
            o.setTareaspendientes(rs.getString(alias + ".tareaspendientes"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setSolucion(rs.getString(alias + ".solucion"));
            index++;
            o.setEstatusbitacora(rs.getInt(alias + ".estatusbitacora"));
            index++;

            // Each remaining join is consumed by exactly one DAO in the chain, so the shared
            // iterator decides which DAO handles which alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so this is thrown instead of
                    // returning a partial map; findBy catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; every earlier level adds to the
                // map returned from the level below it.
                mc = new ModelMap(new HashMap());
            }
            // The entity is stored under its alias, so callers fetch it by the same alias used in
            // the JoinBuilder.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that sets only the columns whose values differ between before and after,
     * using the after values. Numeric fields are compared with != and strings with Objects.equals,
     * so two nulls count as equal. Example: if only titulo changed on row 5, the result is the
     * rendered form of "UPDATE talones.circuitosbitacora SET titulo = ? WHERE idbitacora = ?" with
     * the new title and 5.
     */
    private String getShortUpdate(Circuitosbitacora before, Circuitosbitacora after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.circuitosbitacora SET ";
        // When called from edit, before was loaded using after's idbitacora, so the two keys match
        // and this branch adds nothing.
        if(before.getIdbitacora() != (after.getIdbitacora())){
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        if(before.getIdruta() != (after.getIdruta())){
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }
        if(before.getIdclasificacion() != (after.getIdclasificacion())){
            temp += "idclasificacion = ?, ";
            lista.add(after.getIdclasificacion());
        }
        if(!Objects.equals(before.getTitulo(), after.getTitulo())){
            temp += "titulo = ?, ";
            lista.add(after.getTitulo());
        }
        if(!Objects.equals(before.getContenido(), after.getContenido())){
            temp += "contenido = ?, ";
            lista.add(after.getContenido());
        }
            // The first branch covers a non-null old date that differs from the new one, including
            // a new null; the second covers an old null replaced by a date, and two nulls add
            // nothing.
            if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
            else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        if(before.getTipo() != (after.getTipo())){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getIdpersonal() != (after.getIdpersonal())){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!Objects.equals(before.getRespuesta(), after.getRespuesta())){
            temp += "respuesta = ?, ";
            lista.add(after.getRespuesta());
        }
        if(before.getRespuestaleido() != (after.getRespuestaleido())){
            temp += "respuestaleido = ?, ";
            lista.add(after.getRespuestaleido());
        }
        if(before.getBitacorarel() != (after.getBitacorarel())){
            temp += "bitacorarel = ?, ";
            lista.add(after.getBitacorarel());
        }
        if(!Objects.equals(before.getTareaspendientes(), after.getTareaspendientes())){
            temp += "tareaspendientes = ?, ";
            lista.add(after.getTareaspendientes());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(!Objects.equals(before.getSolucion(), after.getSolucion())){
            temp += "solucion = ?, ";
            lista.add(after.getSolucion());
        }
        if(before.getEstatusbitacora() != (after.getEstatusbitacora())){
            temp += "estatusbitacora = ?, ";
            lista.add(after.getEstatusbitacora());
        }
        // Unchanged text means no column differed; otherwise the final ", " is cut off by removing
        // two characters and the key is appended last to match the WHERE placeholder.
        if(!temp.equals("UPDATE talones.circuitosbitacora SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idbitacora = ?";
            lista.add(after.getIdbitacora());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else{
            return "";
        }        
    }
}
