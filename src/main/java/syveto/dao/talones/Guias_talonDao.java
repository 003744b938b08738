package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Guias_talon;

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
 * DAO for talones.guias_talon, whose rows are identified by the pair (cla_talon, no_guia). Every
 * public method opens its own connection to the configured server and closes it in finally. No
 * connection is kept between calls.
 */
public class Guias_talonDao implements GenericDao<Guias_talon> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by each call on this instance, so it only describes the most recent statement.
     * It is reset to "" at the start of each method so a failure never logs the text of an earlier
     * call.
     */
    protected String lastQuery = "";

    //Constante para consultar el número de filas actuales en la tabla
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.guias_talon";

    //Constante para consultar todos los registros
    private static final String FIND_BY_BASE = "SELECT * FROM talones.guias_talon";

    //Constante para consultar un registro
    private static final String FIND_BY_ID = "SELECT * FROM talones.guias_talon WHERE cla_talon = ? AND no_guia = ? ";

    //Constante para insertar un registro
    private static final String INSERT = "INSERT INTO talones.guias_talon VALUES (?,?,?,?,?)";

    //Constante para borrar un registro
    private static final String DELETE = "DELETE FROM talones.guias_talon WHERE cla_talon = ? AND no_guia = ? ";

    //Constante para editar un registro
    private static final String UPDATE = "UPDATE talones.guias_talon SET idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ? AND no_guia = ?";

    @Inject
    public Guias_talonDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Inserta los valores de Guias_talon en la tabla talones.guias_talon
     *
     * @param o Modelo con parametros de Guias_talon
     * @return Número de registros insertados, -1 en caso de error.
     */
    @Override
    public long create(Guias_talon o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            if (o.getCla_talon() != null) {
                pp.setString(i++, o.getCla_talon());
            } else {
                pp.setString(i++, null);
            }

            if (o.getNo_guia() != null) {
                pp.setString(i++, o.getNo_guia());
            } else {
                pp.setString(i++, null);
            }

            // idpersonal is a primitive on this path, so it is always bound as a number and never
            // as SQL NULL.
            pp.setInt(i++, o.getIdpersonal());

            if (o.getFechamod() != null) {
                pp.setDate(i++, new java.sql.Date(o.getFechamod().getTime()));
            } else {
                pp.setDate(i++, null);
            }

            if (o.getHoramod() != null) {
                pp.setTime(i++, new java.sql.Time(o.getHoramod().getTime()));
            } else {
                pp.setTime(i++, null);
            }

            // Built before executeUpdate so that the catch block can log the exact statement with
            // its values if execution fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // This is the affected-row count from executeUpdate, not a generated key. The method
            // returns -1 only when a SQLException is caught.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    /**
     * Actualiza la información de un registro en de la tabla talones.guias_talon
     *
     * @param obj Modelo con parametros de Guias_talon
     * @return Objeto de tipo Integer con el numero de registros actualizados.
     */
    @Override
    public int edit(Guias_talon obj) {
        lastQuery = "";

        // The current row is read first, both to decide whether to update and to compare old and
        // new values afterwards. If no row matches the key pair, or the lookup fails, nothing is
        // executed and -1 is returned.
        Guias_talon original = find(obj);

        if (original != null) {
            Guias_talon o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // Binding order must follow the UPDATE placeholders: the three SET values first,
                // then cla_talon and no_guia for the WHERE clause.
                pp.setInt(i++, o.getIdpersonal());

                if (o.getFechamod() != null) {
                    pp.setDate(i++, new java.sql.Date(o.getFechamod().getTime()));
                } else {
                    pp.setDate(i++, null);
                }

                if (o.getHoramod() != null) {
                    pp.setTime(i++, new java.sql.Time(o.getHoramod().getTime()));
                } else {
                    pp.setTime(i++, null);
                }

                if (o.getCla_talon() != null) {
                    pp.setString(i++, o.getCla_talon());
                } else {
                    pp.setString(i++, null);
                }

                if (o.getNo_guia() != null) {
                    pp.setString(i++, o.getNo_guia());
                } else {
                    pp.setString(i++, null);
                }

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                if (key >= 0) {
                    // Replaces the full statement text with one listing only the columns that
                    // differ from the row read by find. It becomes "" when nothing differed.
                    lastQuery = getShortUpdate(original, o);
                }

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
     * Elimina un registro en de la tabla talones.guias_talon
     *
     * @param o Modelo con parametros de Guias_talon
     * @return Objeto de tipo Integer con el numero de registros eliminados.
     */
    @Override
    public int remove(Guias_talon o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            if (o.getCla_talon() != null) {
                pp.setString(i++, o.getCla_talon());
            } else {
                pp.setString(i++, null);
            }

            if (o.getNo_guia() != null) {
                pp.setString(i++, o.getNo_guia());
            } else {
                pp.setString(i++, null);
            }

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
     * Obtiene la información de un registro en de la tabla talones.guias_talon
     *
     * @param o Modelo con parametros de Guias_talon
     * @return Objeto de tipo Guias_talon
     */
    @Override
    public Guias_talon find(Guias_talon o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            int i = 1;
            PreparedParams pp = new PreparedParams(ps);

            if (o.getCla_talon() != null) {
                pp.setString(i++, o.getCla_talon());
            } else {
                pp.setString(i++, null);
            }

            if (o.getNo_guia() != null) {
                pp.setString(i++, o.getNo_guia());
            } else {
                pp.setString(i++, null);
            }

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Only the first matching row is mapped. No row, like a SQLException, yields null.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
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
     * Obtiene una lista de registros en la tabla y la mezcla con sus
     * relaciones, para representar los datos en un join.
     *
     * @param cb Criterios a aplicar en la consulta, debe ir vacio para traer
     * todos los registros.
     * @param jb Objeto con información de las entidades a mezclar con
     * la tabla.
     * @return Objeto de tipo List<ModelMap> con una lista de modelos y sus
     * relaciones.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            
            // " WHERE " is inserted only when the criteria carry bound values. Otherwise
            // getPreparedCriteria() is appended as is, so it must supply its own leading space or
            // keyword.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            int i = 1;

            if (cb != null) {

                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Logged with " WHERE " whenever the values list is non-null, which is how the
                    // text is rebuilt for this branch.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator over the join list is created for every row, so each row is
                // mapped through the full chain of joined entities starting with the first.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Null signals an error. A query with no rows returns an empty list, and a null
        // JoinBuilder returns an empty list without querying.
        return null;
    }

    /**
     * Obtiene una lista de registros en la tabla.
     *
     * @param cb Criterios a aplicar en la consulta, debe ir vacio para traer
     * todos los registros.
     * @return Objeto de tipo List<Guias_talon> con una lista de modelos.
     */
    @Override
    public List<Guias_talon> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Guias_talon o = null;
        List<Guias_talon> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene una lista de registros en la tabla.
     *
     * @return Objeto de tipo List<Guias_talon> con una lista de modelos.
     */
    @Override
    public List<Guias_talon> findAll() {
        return findBy(null);
    }

    /**
     * Obtiene el número de registros en la tabla que aplican con los parametros
     * asignados.
     *
     * @param cb Criterios a aplicar en la consulta, debe ir vacio para traer
     * todos los registros.
     * @param query Consulta a realizar.
     * @return Objeto de tipo Integer con el número de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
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
                // Only the first column of the first row is read, so query must return the count
                // there. With no rows the result stays 0. With a failure it is -1.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene el número de registros en la tabla que aplican con los parametros
     * asignados.
     *
     * @param cb Criterios a aplicar en la consulta, debe ir vacio para traer
     * todos los registros.
     * @return Objeto de tipo Integer con el número de registros.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el número de registros en la tabla.
     *
     * @return Objeto de tipo Integer con el número de registros.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora del servidor.
     *
     * @return Objeto de tipo Date.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            // The timestamp comes from the database server's clock, not from the JVM.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Obtiene el modelo con los datos de un registro a partir de una fila
     * obtenida, utiliza getter y setters del modelo.
     *
     * @param rs Fila, con datos del registro.
     * @return Objeto de tipo Guias_talon
     */
    @Override
    public Guias_talon getEntityFromRS(ResultSet rs) throws SQLException {
        Guias_talon o = null;

        if (rs != null) {
            o = new Guias_talon();

            o.setCla_talon(rs.getString("cla_talon"));
            o.setNo_guia(rs.getString("no_guia"));
            // JDBC getInt returns 0 for SQL NULL, so a null idpersonal reads back as 0.
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }


    /*
        Recorre iterador de join para generar todos los dao generados, se unirán entre si como 
        se explica en el siguiente ejemplo de join:
        persona1 - utilería
            join2 - persona2
            join3 - docente1
                join4 - persona3
            Los join 2 y 3 se incluyen dentro de la utilería
            Los join 1 y 4 se incluyen dentro del join 3, sucesivamente se pueden anidar dentro de las entidades    
        
        Este método es recursivo (anidado) porque debe pasar por todos los join buscando más allá de lo que 
        se pueda ver en el join inicial y esto se repite para cada entidad, por ejemplo, al entrar al join
        de utilería se deberá buscar dentro por joins, los join contenidos dentro de este join serán elementos a 
        unir como un atributo de la utilería, y se debe continuar la algoritmia anterior de buscar más elementos 
        anidados hasta que no encuentre más joins.
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Guias_talon o = null;

        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain has already advanced the iterator and passes that Join
            // in. Only the first entity pulls its own Join from the iterator.
            if (actual != null) {
                //Si se llama a generar un ModelMap, ya viene con Join actual.
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Guias_talon();

            // Columns are read by alias-qualified label. The join query must therefore expose them
            // as alias.column for each entity.
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // Index counts the five columns consumed by this entity and is handed to the next DAO.
            // For example, starting at 1 it reaches 6. The reads themselves are by label, not by
            // index.
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // The same iterator is shared down the recursion, so each nested DAO consumes the next
            // Join. The chain ends when the iterator is exhausted.
            if (join.hasNext()) {//Se evalua si hay más entidades a recorrer

                Join j = join.next();//Se extrae otra entidad, luego la instancia del DAO y se reinicial el proceso, se envía también un join que nos lleva al siguiente de la entidad y no la entidad.
                // Without a DAO class there is no way to map the next entity's columns, so the
                // whole row fails rather than being partly mapped.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());//Se instancia el dao mediante el inyector.

                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<>());//No hay más entidades que leer en el modelo, se genera un nuevo mapa.
            }

            // Models are added on the way back out of the recursion. The innermost entity's map is
            // created first and each outer entity adds itself under its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the fields that differ between the stored row and
     * the new values. For example, with idpersonal going from 5 to 7 and nothing else changed, it
     * gives "UPDATE talones.guias_talon SET idpersonal = ? WHERE cla_talon = ? AND no_guia = ?"
     * with 7 and the key values filled in.
     */
    private String getShortUpdate(Guias_talon before, Guias_talon after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.guias_talon SET ";

        if (!before.getCla_talon().equals(after.getCla_talon())){
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        if (!before.getNo_guia().equals(after.getNo_guia())){
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch handles a non-null stored date that changed, including a change to
        // null. The second catches the remaining case, a stored null replaced by a value. Two
        // nulls produce no entry.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Any change leaves a trailing ", " after the last assignment. That is why exactly two
        // characters are cut before the WHERE clause is appended.
        if (!temp.equals("UPDATE talones.guias_talon SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND no_guia = ?";

            // The key values are appended after the SET values so that they fill the two WHERE
            // placeholders in order.
            lista.add(after.getCla_talon());
            lista.add(after.getNo_guia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
