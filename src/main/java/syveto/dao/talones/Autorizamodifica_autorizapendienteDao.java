package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizamodifica_autorizapendiente;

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
import java.util.logging.Level;

/**
 * DAO for talones.autorizamodifica_autorizapendiente, whose two int columns are idsolicitud and
 * idaprobacion. Every method opens its own connection and closes it in finally. Errors are logged
 * and reported through -1 or null returns rather than thrown.
 */
public class Autorizamodifica_autorizapendienteDao implements GenericDao<Autorizamodifica_autorizapendiente>{
   
    /**
     * The server name comes from the binding named "Server23". It is passed to
     * persistencia.connect on every call. IGNORE starts false for each instance.
     */
    @Inject
     public Autorizamodifica_autorizapendienteDao(Persistencia persistencia, @Named("Server23") String server) {
         this.persistencia = persistencia;
         this.server = server;
         IGNORE = false;
     }

    /**
     * Text of the most recent statement on this instance, with its parameters inlined. The next
     * call on the same instance overwrites it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    

    /**
     * Inserta un registro nuevo.
     *
     * @param o objeto con valores a insertar
     * @return numero de registros insertados, -1 si existe un error
     */
    public long create(Autorizamodifica_autorizapendiente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag picks both the statement executed and the text logged below, so both
            // stay in step.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);

            // INSERT has no column list, so parameters must follow the table's column order:
            // idsolicitud, then idaprobacion.
            int i = 1;
            pp.setInt( i++, o.getIdsolicitud());
            pp.setInt( i++, o.getIdaprobacion());                     

            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // This is the affected row count from executeUpdate, not a generated key. With INSERT
            // IGNORE a skipped duplicate gives 0.
            long key = ps.executeUpdate();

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

    /**
     * Actualiza el registro.
     *
     * @param obj objeto con los datos del registro a editar
     * @return -1 en caso de no existir el registro o de un error, >=0
     * registros editados.
     */
    public int edit(Autorizamodifica_autorizapendiente obj) {
        lastQuery = "";
        // The existing row is read first, both to refuse editing a missing row (-1 without running
        // the UPDATE) and to diff old against new values for the log text.
        Autorizamodifica_autorizapendiente original = find(obj);

        if (original != null) {
            Autorizamodifica_autorizapendiente o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt( i++, o.getIdsolicitud());
                pp.setInt( i++, o.getIdaprobacion());                         
                pp.setInt( i++, original.getIdsolicitud());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                if (key >= 0) {
                    // The full UPDATE text is replaced by the shorter form listing only changed
                    // columns, which may be "".
                    lastQuery = getShortUpdate(original, o);
                }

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

    /**
     * Borra un registro.
     *
     * @param o objeto con los datos del registro a borrar.
     * @return -1 en caso de error, 0 si no existe nada que borrar, >0 registros
     * eliminados.
     */
    public int remove(Autorizamodifica_autorizapendiente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt( i++, o.getIdsolicitud());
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

    /**
     * Busca un registro.
     *
     * @param o objeto con los datos del registro a buscar.
     * @return registro encontrado, null si no existe.
     */
    public Autorizamodifica_autorizapendiente find(Autorizamodifica_autorizapendiente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt( i++, o.getIdsolicitud());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);

                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder yields an empty list without opening a connection. A database error,
        // by contrast, yields null.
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

    /**
     * Realiza una busqueda en base a los criterios definidos.
     *
     * @param cb objeto con los criterios de busqueda.
     * @return Lista que devuelve todos los resultados que se logren obtener que
     * cumplen con el CB definido.
     */
    public List<Autorizamodifica_autorizapendiente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizamodifica_autorizapendiente o = null;
        List<Autorizamodifica_autorizapendiente> list = new ArrayList<>();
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

            // Empty list when no rows match. Callers must treat null separately, because null
            // means the query failed.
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

    /**
     * Realiza una busqueda devolviendo todos los resultados que logre
     * encontrar.
     *
     * @return Lista con todos loe registros.
     */
    public List<Autorizamodifica_autorizapendiente> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered.
        return findBy(null);
    }

    /**
     * Obtiene un contador de acuerdo al query y criterias definidos en los
     * parametros.
     *
     * @param cb objeto criteria con los datos para el query.
     * @param query string del query, debe de obtener un count.
     * @return numero de elementos que regresa el query con el criteria.
     */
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
                // The query must return the count in its first column. No row at all yields 0, and
                // an error yields -1.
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

    /**
     * Obtiene un contador de registros por el criteria proporcionado
     * utilizando el query BASE.
     *
     * @param cb objeto con los datos del criteria.
     * @return numero de registros que cumplen con el criteria.
     */
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT has no WHERE of its own, so the criteria logic above supplies one when values
        // are present.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene un contador de toda la tabla entidad.
     *
     * @return numero de registros en tabla entidad.
     */
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene el tiempo actual de la base de datos.
     *
     * @return fecha actual de la base de datos, null si no se obtiene.
     */
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database server's clock, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);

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

    /**
     * Recibe un ResultSet y lo convierte a un objeto de la entidad indicada.
     *
     * @param rs resulset que regresa al hacer un Select *.
     * @return modelo de la entidad, null si no se pueden obtener datos.
     * @throws SQLException
     */
    public Autorizamodifica_autorizapendiente getEntityFromRS(ResultSet rs) throws SQLException {

        Autorizamodifica_autorizapendiente o = null;//decision de instanciar hasta tener un elemento.

        if (rs != null) {

            o = new Autorizamodifica_autorizapendiente(); //nuevo elemento

            
                // Read by column name, so the column order of SELECT * does not matter. getInt
                // gives 0 for SQL NULL.
                o.setIdsolicitud( rs.getInt( "idsolicitud" ) );
				o.setIdaprobacion( rs.getInt( "idaprobacion" ) );                          
            return o;
        }

        return null;

    }

    /**
     * Genera un map model con los datos del map y el model, funciona
     * extrayendo el alias como href de la tabla, debe de tener relacion con un
     * joinbuilder.
     *
     * @param rs resultset
     * @param index Numero de columna en el que debe de empezar
     * @param join iterator de join
     * @param actual join actual
     * @return mapmodel con los datos tomados desde la columna indicada.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;//un modelmap null significa que no se instancio objetos, al menos uno se requiere para crear la estructura.

        Autorizamodifica_autorizapendiente o = null;//decision de instanciar hasta tener un elemento.
        String alias = null;
        // Walks the join chain recursively. The alias comes from actual when a previous dao passed
        // its join, otherwise from the first join taken off the iterator, so each level consumes
        // exactly one Join.
        if (rs != null && join != null) {
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            

                o = new Autorizamodifica_autorizapendiente(); //nuevo elemento

  

                // Columns are read by the label "alias.column", so the SELECT built by the
                // JoinBuilder must expose labels in that form for every joined table.
                o.setIdsolicitud( rs.getInt( alias + ".idsolicitud" ) );
                // index moves past this table's two columns so the next dao starts after them: a
                // call with index 1 hands 3 to the next level.
                index++;
				o.setIdaprobacion( rs.getInt( alias + ".idaprobacion" ) );
                index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown out of this method unchecked; findBy(cb, jb) catches it with the rest
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last level of the chain creates the ModelMap. Each earlier level adds
                // its own model after the recursive call returns, so the deepest alias is added
                // first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds log text naming only the columns that changed. For before (5, 7) and after (5, 9) it
     * gives "UPDATE ... SET idaprobacion = ? WHERE idsolicitud = ?" with parameters 9 and 5. It
     * returns "" when nothing differs.
     */
    private String getShortUpdate(Autorizamodifica_autorizapendiente before, Autorizamodifica_autorizapendiente after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE talones.autorizamodifica_autorizapendiente SET ";



        if (before.getIdsolicitud()!= after.getIdsolicitud() ) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }



        if (before.getIdaprobacion()!= after.getIdaprobacion() ) {
            temp += "idaprobacion = ?, ";
            lista.add(after.getIdaprobacion());
        }


        // Still equal to the bare prefix means no column changed. Otherwise the substring drops
        // the trailing ", " left by the last appended column.
        if (!temp.equals("UPDATE talones.autorizamodifica_autorizapendiente SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitud = ?";
            lista.add(after.getIdsolicitud());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizamodifica_autorizapendiente";
    private static final String FIND_BY_BASE =  "SELECT * FROM talones.autorizamodifica_autorizapendiente";
    private static final String FIND_BY_ID = "SELECT * FROM talones.autorizamodifica_autorizapendiente WHERE idsolicitud = ?";
    private static final String INSERT = "INSERT INTO talones.autorizamodifica_autorizapendiente VALUES (?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.autorizamodifica_autorizapendiente VALUES (?,?)";
    private static final String DELETE = "DELETE FROM talones.autorizamodifica_autorizapendiente WHERE idsolicitud = ?";
    private static final String UPDATE = "UPDATE talones.autorizamodifica_autorizapendiente SET idsolicitud = ?, idaprobacion = ? WHERE idsolicitud = ?";    
     
     protected Persistencia persistencia;
     protected String server;
     protected String lastQuery = "";

    /**
     * When true, create uses INSERT IGNORE, so a row rejected by a key conflict is skipped instead
     * of raising an error.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
     
    //es utilizado para definir si se hara uso de insert ignore o no, tomando como variable del query INSERT_IGNORE
     protected boolean IGNORE = false;

}
